/*
 * Describes one catalog entry: caption, icons, description, URL suffix and query string, offline
 * flags, click listeners, child items and a list of tag rules. Rules are found by action name, and
 * getVisibilityTagList reads the tags of the rule whose action is "visibility".
 */
package mc.bluewave.cmap.models;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 
 * ITEM OBJECT::
 * A Catalog Item defines a reference to another document or resource.
 */

public class Item implements Cloneable{
	
	private String ItemCaption;
	/**
	 * ItemVersion, ParentURLSuffix, URLQueryString and Base64_ItemIcon start as empty strings,
	 * while caption, description, large icon and URL suffix start as null.
	 */
	private String ItemLargeIcon, ItemVersion = "";
	private String ItemDesc;
	private String URLSuffix;
	private String ParentURLSuffix = "";
	private String URLQueryString = "";
	private String Base64_ItemIcon = "";
	private boolean isHomeItem = false;
	private boolean isFromUser = false;
	private boolean isFromSearch = false;
	private boolean isHeaderVisible = true;
	/**
	 * transient keeps these listeners out of Java serialization, so a deserialized item has none
	 * until they are set again.
	 */
	private transient View.OnClickListener onClickListener;
	private transient View.OnLongClickListener onLongClickListener;
	
	/**
	 * Null until TagRules(list) or _AddTagRule sets it; getRuleByAction treats null as having no
	 * rules.
	 */
	private ArrayList<TagRule> rules;
	
	private boolean isOffLine = false;
	private boolean isOffLineDeferred = false;
	private boolean isOffLineResourceOnly = false;
	private boolean isOffLineLastCached = false;
	
	private int Menu_Icon;
	private String ItemType;
	private int ItemOrder = 0;
	
	/**
	 * Starts as an empty list, but setSubItems can replace it with any list, null included.
	 */
	private ArrayList<Item> subItems = new ArrayList<Item>();
	
	public Item()
	{
		
	}
	
	public Item(String caption)
	{
		this.ItemCaption = caption;
	}

	public Item(String caption,String icn)
	{
		this.setItemCaption(caption);
		this.setItemLargeIcon(icn);
	}
	
	public ArrayList<TagRule> TagRules()
	{
		return this.rules;
	}
	
	public void TagRules(ArrayList<TagRule> raw_rules)
	{
		rules = raw_rules;
	}
	
	/**
	 * Adds a single tag rule instance to the
	 * current collection of rules.
	 * @param rule
	 */
	public void _AddTagRule(TagRule rule)
	{
		// A null rule is ignored, and the list is only created when the first non-null rule
		// arrives.
		if(rule != null)
		{
			if(rules == null)
				rules = new ArrayList<>();
			rules.add(rule);
		}
	}
	
	/**
	 * super.clone copies field references, so the clone and the original share subItems, rules and
	 * listeners, and a change to a shared list shows in both.
	 */
	@Override
	public Item clone() throws CloneNotSupportedException
	{
		return (Item)super.clone();
	}
	
	public String getBase64_ItemIcon()
	{
		return Base64_ItemIcon;
	}

	public String getItemCaption() {
		return ItemCaption;
	}

	public String getItemDesc() {
		return ItemDesc;
	}

	public String getItemLargeIcon() {
		return ItemLargeIcon;
	}
	
	public int getItemOrder()
	{
		return ItemOrder;
	}
	
	public String getItemType()
	{
		return ItemType;
	}
	
	public String getItemVersion()
	{
		return ItemVersion;
	}
	
	public View.OnClickListener getListener()
	{
		return onClickListener;
	}
	
	public int getMenu_Icon() {
		return Menu_Icon;
	}
	
	public View.OnLongClickListener getOnLongClickListener()
	{
		return this.onLongClickListener;
	}

	public String getParentURLSuffix() {
		return ParentURLSuffix;
	}

	/**
	 * Returns the first rule whose action equals the argument ignoring case, so "Visibility"
	 * matches a rule with action "visibility". Returns null when no rule matches or there are no
	 * rules.
	 */
	public TagRule getRuleByAction(String action)
	{
		if(rules != null)
		{
			Iterator<TagRule> iterator = rules.iterator();
			while(iterator.hasNext())
			{
				TagRule r = iterator.next();
				if(r.action().equalsIgnoreCase(action))
				{
					return r;
				}
			}
		}
		
		return null;
	}


	public Item getSubItem(int pos)
	{
		// Throws IndexOutOfBoundsException when pos is outside the sub-item list.
		return getSubItems().get(pos);
	}
	

	public ArrayList<Item> getSubItems()
	{
		return subItems;
	}
	
	public String getURLQueryString() {
		return URLQueryString;
	}
	
	public String getURLSuffix() {
		return URLSuffix;
	}
	
	/**
	 * A null result can mean that no rule has the action "visibility".
	 */
	public ArrayList<Tag> getVisibilityTagList()
	{
		TagRule rule = this.getRuleByAction("visibility");
		return rule != null ? rule.Tags() : null;
	}


	
	public boolean isFromSearch() {
		return isFromSearch;
	}
	public boolean isFromUser() {
		return isFromUser;
	}
	public boolean isHeaderVisible() {
		return isHeaderVisible;
	}

	public boolean isHomeItem() {
		return isHomeItem;
	}
	
	public boolean isOffLine() {
		return isOffLine;
	}
	public boolean isOffLineDeferred() {
		return isOffLineDeferred;
	}

	public boolean isOffLineLastCached() {
		return isOffLineLastCached;
	}
	public boolean isOffLineResourceOnly() {
		return isOffLineResourceOnly;
	}
	public void setBase64_ItemIcon(String base64_ItemIcon) {
		Base64_ItemIcon = base64_ItemIcon;
	}
	public void setFromSearch(boolean isFromSearch) {
		this.isFromSearch = isFromSearch;
	}
	public void setFromUser(boolean isFromUser) {
		this.isFromUser = isFromUser;
	}
	public void setHeaderVisible(boolean isHeaderVisible) {
		this.isHeaderVisible = isHeaderVisible;
	}
	public void setHomeItem(boolean isHomeItem) {
		this.isHomeItem = isHomeItem;
	}
	
	public void setItemCaption(String itemCaption) {
		ItemCaption = itemCaption;
	}

	public void setItemDesc(String itemDesc) {
		ItemDesc = itemDesc;
	}

	public void setItemLargeIcon(String itemLargeIcon) {
		ItemLargeIcon = itemLargeIcon;
	}
	
	public void setItemOrder(int o)
	{
		ItemOrder = o;
	}

	public void setItemType(String t)
	{
		ItemType = t;
	}
	
	public void setItemVersion(String version)
	{
		ItemVersion = version;
	}
	
	public void setMenu_Icon(int menu_Icon) {
		Menu_Icon = menu_Icon;
	}

	public void setOffLine(boolean isOffLine) {
		this.isOffLine = isOffLine;
	}

	public void setOffLineDeferred(boolean isOffLineDeferred) {
		this.isOffLineDeferred = isOffLineDeferred;
	}

	public void setOffLineLastCached(boolean isOffLineLastCached) {
		this.isOffLineLastCached = isOffLineLastCached;
	}

	public void setOffLineResourceOnly(boolean isOffLineResourceOnly) {
		this.isOffLineResourceOnly = isOffLineResourceOnly;
	}

	public void setOnClickListener(View.OnClickListener listener)
	{
		this.onClickListener = listener;
	}
	
	public void setOnLongClickListener(View.OnLongClickListener listener)
	{
		this.onLongClickListener = listener;
	}
	
	public void setParentURLSuffix(String parentURLSuffix) {
		ParentURLSuffix = parentURLSuffix;
	}

	
	public void setSubItems(ArrayList<Item> list)
	{
		subItems = list;
	}

	public void setURLQueryString(String uRLQueryString) {
		URLQueryString = uRLQueryString;
	}

	public void setURLSuffix(String urlsuffix)
	{
		URLSuffix = urlsuffix;
	}

	/**
	 * This constructor sets the int menu icon, not the ItemLargeIcon string used by the
	 * caption-and-icon constructor.
	 */
	public Item(String caption,int icn,String desc,View.OnClickListener listener)
	{
		this.setItemCaption(caption);
		this.setItemDesc(desc);
		this.setMenu_Icon(icn);
		this.setOnClickListener(listener);
	}

}
