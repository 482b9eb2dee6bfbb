/*
 * Wraps one ArrayList of Item objects and passes inserts, lookups, slices and removals through to
 * it. getItems shares the live list, while subList hands back a detached copy of a range.
 */
package mc.bluewave.cmap.models;

import android.util.Log;

import java.util.ArrayList;

public class CatalogItem {
	
	private ArrayList<Item> mcatalogItem;
	
	public CatalogItem()
	{
		mcatalogItem=new ArrayList<Item>();
	}
	
	public void add(Item item)
	{
		mcatalogItem.add(item);
	}

	
	/**
	 * If pos is out of range, ArrayList.add throws and the item is appended instead; in a list of
	 * 3, pos 7 puts it at index 3.
	 */
	public void add(Item item,int pos)
	{
		try
		{
			mcatalogItem.add(pos,item);
		}
		catch(Exception ex)
		{
			this.add(item);
		}
	}
	
	public void addAll(CatalogItem items)
	{
		if(items != null)
			mcatalogItem.addAll(items.getItems());
	}
	
	
	/**
	 * Copies the half-open range start..end into a new list, so later edits to either list leave
	 * the other alone. Bounds follow List.subList and throw when out of range.
	 */
	public ArrayList<Item> subList(int start,int end)
	{
		ArrayList<Item> lst = new ArrayList<Item>(mcatalogItem.subList(start, end));
		return lst;
	}
	
	/**
	 * Unlike add(item, pos), this throws on an out-of-range pos.
	 */
	public void addItem(Item item,int pos)
	{	
		mcatalogItem.add(pos,item);
	}
	
	public Item getItem(int pos)
	{
		return mcatalogItem.get(pos);
	}
	

	/**
	 * Returns the backing list itself, so edits through it change this catalog.
	 */
	public ArrayList<Item> getItems() {
		return mcatalogItem;
	}
	
	public int indexof(Item item)
	{
		return mcatalogItem.indexOf(item);
	}
	
	public void removeItem(Item item)
	{
		if(mcatalogItem.remove(item))
			Log.v("[Remove]","Object removed");
		else
			Log.v("[Remove]","Object not removed");
	}
	

	
	
	public int size()
	{
		return mcatalogItem.size();
	}
	
	
	
	
}
