/*
 * Holds an action string and a lazily created list of Tag objects; Tags() returns null until
 * _AddTag receives a non-null tag.
 */
package mc.bluewave.cmap.models;

import java.util.ArrayList;

public class TagRule {
	private String oparator="and";
	private String action;
	private ArrayList<Tag> tags=null;
	
	public ArrayList<Tag> Tags(){
		return tags;
	}
	public void _AddTag(Tag t){
		if(t!=null){
			if(tags==null)tags=new ArrayList<Tag>();
			tags.add(t);
		}
	}
	public String action(){
		return action;
	}
	public void action(String action){
		this.action=action;
	}
	public TagRule(String action){
		this.action=action;
	}
	
}
