/*
 * Builds the catalog from SAX events: a section start tag (launcher, fastbar, content, home,
 * category) raises one flag, and each URL element becomes an Item placed in that section's list.
 * In the content section, items whose suffix ends in _mobility go to the top level; the rest go
 * under the item whose suffix equals their own up to the last slash. TagRule elements add rules to
 * the open URL item, or to the open category when no URL is open. Adding an item also queues its
 * icon download and may put it in the loader's offline list.
 */
package unnamed;

import java.util.ArrayList;

import mc.bluewave.cmap.models.CatalogItem;
import mc.bluewave.cmap.models.Item;
import mc.bluewave.cmap.models.Tag;
import mc.bluewave.cmap.models.TagRule;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class CatalogXmlHandler extends DefaultHandler {

	private Item currentUrlItem;
	private Item currentCategory;
	private boolean inCategory = false;
	private boolean inLauncher = false;
	private boolean inFastbar = false;
	private boolean inHome = false;
	private boolean inContent = false;
	final CatalogLoader loader;

	/**
	 * Replaces four of the loader's sections with empty ones; categoryItems is left as is and is
	 * created by addCategory only when null.
	 */
	public CatalogXmlHandler(CatalogLoader loader) {
		super();
		this.loader = loader;
		this.loader.homeItems = new CatalogItem();
		this.loader.launcherItems = new CatalogItem();
		this.loader.fastbarItems = new CatalogItem();
		this.loader.contentItems = new CatalogItem();
	}

	// ** Parsing Events **//

	@Override
	public void startDocument() {
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		if (qName.equalsIgnoreCase("URL")) {
			currentUrlItem = parseUrlItem(attributes);
		} else if (qName.equalsIgnoreCase("TagRule")) {
			if (currentUrlItem != null) {
				currentUrlItem = applyTagRule(attributes, currentUrlItem);

			} else if (currentCategory != null) {
				currentCategory = applyTagRule(attributes, currentCategory);

			}
		} else {
			handleSection(qName, attributes);
		}
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (qName.equalsIgnoreCase("URL")) {
			currentUrlItem = null;
		} else if (qName.equalsIgnoreCase("category")) {
			addCategory();
			currentCategory = null;
		}
		super.endElement(uri, localName, qName);
	}

	@Override
	public void endDocument() {
	}

	// ** Nodes Addition **//

	private ArrayList<Item> currentList() {
		if (inLauncher) {
			return loader.launcherItems.getItems();
		} else if (inFastbar) {
			return loader.fastbarItems.getItems();
		} else if (inHome) {
			return loader.homeItems.getItems();
		} else if (inCategory) {
			return currentCategory.getSubItems();
		} else {
			return null;
		}
	}

	/**
	 * Searches the whole tree depth-first and keeps going after a match; an item whose parent is
	 * never found is not added anywhere. A list parent becomes RichList when the child has an icon
	 * and ImagesView when the child's type starts with image, and the latter wins if both hold.
	 */
	private void attachToParent(ArrayList<Item> parentItems, Item newItem) {
		for (Item i : parentItems) {
			if (matchesParent(i.getURLSuffix(), newItem.getURLSuffix())) {
				if (i.getItemType().equalsIgnoreCase("list")) {
					if (newItem.getItemLargeIcon() != null) {
						i.setItemType("RichList");
					}
					if (newItem.getItemType().startsWith("image")) {
						i.setItemType("ImagesView");
					}
				}
				newItem.setParentURLSuffix(i.getURLSuffix());
				addItem(i.getSubItems(), newItem);
			} else {
				attachToParent(i.getSubItems(), newItem);
			}
		}
	}

	/**
	 * Skips items whose suffix is already in the list, ignoring case, so icon and offline work run
	 * once per suffix.
	 */
	private void addItem(ArrayList<Item> activitiesList, Item item) {
		if (activitiesList != null && item != null) {

			if (!containsUrl(item, activitiesList)) {
				addIconUrl(item);
				collectOffline(item);
				loader.addUnique(activitiesList, item);
			}
		}
	}

	/**
	 * Only offline, non-deferred items qualify; a last-cached item is always taken, and any other
	 * only when the cache manager has no copy.
	 */
	private void collectOffline(Item item) {
		if (!loader.offlineItems.contains(item)) {
			if (item.isOffLine() && !item.isOffLineDeferred()) {
				if (item.isOffLineLastCached()) {
					loader.offlineItems.add(item);
				} else {
					if (!loader.cacheManager.isCached(item)) {
						loader.offlineItems.add(item);
					}
				}
			}
		}
	}

	/**
	 * The item is returned even when no list accepts it, so any TagRule elements that follow still
	 * land on it.
	 */
	private Item parseUrlItem(Attributes attributes) {
		Item It = applyAttributes(new Item(), attributes);
		if (inContent == true) {
			if (It.getURLSuffix().endsWith("_mobility")) {
				addItem(loader.contentItems.getItems(), It);
			} else {
				attachToParent(loader.contentItems.getItems(), It);
			}
		} else {
			if (inHome) {
				It.setHomeItem(true);
			}
			addItem(currentList(), It);

		}
		return It;
	}

	/**
	 * Called at each category end tag; the list is created on first use and receives the category
	 * with its sub-items and rules.
	 */
	private void addCategory() {
		if (currentCategory != null) {
			if (loader.categoryItems == null) {
				loader.categoryItems = new CatalogItem();
			}
			loader.categoryItems.add(currentCategory);
		}
	}

	// ** Attributes Handling **//

	private Item applyAttributes(Item item, Attributes attributes) {
		String attr = null;
		if (null != (attr = attributes.getValue("title"))) {
			item.setItemCaption(attr);
		}
		if (null != (attr = attributes.getValue("short_description"))) {
			item.setItemDesc(attr);
		}
		if (null != (attr = attributes.getValue("icon"))) {
			item.setItemLargeIcon(attr);
		}

		if (null != (attr = attributes.getValue("URLSuffix"))) {
			item.setURLSuffix(attr);
		}
		if (null != (attr = attributes.getValue("type"))) {
			item.setItemType(attr);
		}
		if (null != (attr = attributes.getValue("HeaderVisible"))) {
			item.setHeaderVisible(AppUtils.parseBoolean(attr, true));
		}
		if (null != (attr = attributes.getValue("order"))) {
			if (!attr.equals("")) {
				// A non-numeric order throws NumberFormatException, which leaves the SAX parse and
				// ends parseCatalog in its catch.
				item.setItemOrder(Integer.parseInt(attr));
			}
		}

		if (null != (attr = attributes.getValue("iconData"))) {
			item.setBase64_ItemIcon(attr);
		}
		applyOfflineMode(item, attributes.getValue("itemCache"));
		if (null != (attr = attributes.getValue("version"))) {
			if (!attr.equals("")) {
				item.setItemVersion(attr);
			}
		}
		return item;
	}

	private Item applyTagRule(Attributes attributes, Item item) {

		String action = null;
		// Without an Action attribute the element is ignored. Tags for one action gather in one
		// rule: an existing rule is reused, and only a new rule is attached to the item.
		if (null != (action = attributes.getValue("Action"))) {
			TagRule tr = null;

			boolean exist = false;
			if ((tr = item.getRuleByAction(action)) != null) {
				exist = true;
			} else {
				tr = new TagRule(action);
			}

			Tag tag = new Tag();
			String attr = null;

			if (null != (attr = attributes.getValue("Code"))) {
				tag.code = attr;
			}

			attr = attributes.getValue("Value");
			if (null != attr) {
				tag.value = attr;
			}

			// Here attr holds the Value attribute, or null when it is absent; a value that
			// AppUtils.isFalse accepts adds no tag, yet a new rule is still attached.
			if (!AppUtils.isFalse(attr)) {
				tr._AddTag(tag);
			}

			if (!exist) {
				item._AddTagRule(tr);
			}
		}
		return item;
	}

	// ** Sections Checking **//

	private void createCategory(Attributes attributes) {
		currentCategory = new Item(attributes.getValue("title"));
	}

	private void setSection(boolean launcher, boolean fastbar, boolean content,
			boolean home, boolean category) {
		inLauncher = launcher;
		inFastbar = fastbar;
		inContent = content;
		inHome = home;
		inCategory = category;
	}

	/**
	 * Flags change only at the next section start tag; a section's end tag leaves them as they
	 * were.
	 */
	private void handleSection(String qName, Attributes attributes) {

		if (qName.equalsIgnoreCase("launcher")) {
			setSection(true, false, false, false, false);

		} else if (qName.equalsIgnoreCase("fastbar")) {
			setSection(false, true, false, false, false);
		} else if (qName.equalsIgnoreCase("content")) {
			setSection(false, false, true, false, false);
		} else if (qName.equalsIgnoreCase("home")) {
			setSection(false, false, false, true, false);
		} else if (qName.equalsIgnoreCase("category")) {
			setSection(false, false, false, false, true);

			createCategory(attributes);
		}
	}

	// ** Url and Parent Related Stuff **//

	private boolean matchesParent(String urlSuffix, String newUrlSuffix) {
		// A new suffix with no "/" has no parent.
		boolean ok = false;
		if (!AppUtils.isNullOrEmpty(urlSuffix)) {
			// Example: parent "docs" matches "docs/intro" and also "DOCS/intro", while "docs/a/b"
			// needs the parent "docs/a".
			if (!AppUtils.isNullOrEmpty(newUrlSuffix) && newUrlSuffix.lastIndexOf('/') >= 0) {
				if (urlSuffix.equalsIgnoreCase(newUrlSuffix.substring(0,
						newUrlSuffix.lastIndexOf('/')))) {
					ok = true;
				}
			}
		}
		return ok;
	}

	/**
	 * Ignores case, unlike addUnique, so "Docs" and "docs" count as one suffix here.
	 */
	private boolean containsUrl(Item itemToTest, ArrayList<Item> list) {
		for (Item i : list) {
			if (itemToTest.getURLSuffix().equalsIgnoreCase(i.getURLSuffix())) {
				return true;
			}
		}

		return false;
	}

	// ** Offline Mode and Icon Downloads **//

	private void applyOfflineMode(Item item, String attr) {
		// Null or empty leaves every offline field unset. Codes 2 and 4 defer, 3 and 4 cache
		// resources only, and 5 marks last-cached; setOffLine depends on AppUtils.isTrue alone.
		if (!AppUtils.isNullOrEmpty(attr)) {
			item.setOffLine(AppUtils.isTrue(attr));
			if (attr.equalsIgnoreCase("2")) {
				item.setOffLineDeferred(true);
			} else if (attr.equalsIgnoreCase("3")) {
				item.setOffLineResourceOnly(true);
			} else if (attr.equalsIgnoreCase("4")) {
				item.setOffLineResourceOnly(true);
				item.setOffLineDeferred(true);
			} else if (attr.equalsIgnoreCase("5")) {
				item.setOffLineLastCached(true);
			}
		}
	}

	/**
	 * Nothing is queued when the item carries embedded icon data. Image items fetch the document
	 * view by suffix and add "_" plus the version to the key, so a new version gets a new file;
	 * other items fetch their large icon. Any exception drops only this icon.
	 */
	private void addIconUrl(Item item) {
		try {
			if (AppUtils.isNullOrEmpty(item.getBase64_ItemIcon())) {
				String url = "";
				String version = "";
				if (item.getItemType().startsWith("image")) {
					url = CmapApplication.domainUrl + "dcview.asp?DocumentID="
							+ item.getURLSuffix();
					version = item.getItemVersion();
				} else {
					if (!AppUtils.isNullOrEmpty(item.getItemLargeIcon())) {
						url = CmapApplication.domainUrl
								+ item.getItemLargeIcon();
					}
				}
				if (!AppUtils.isNullOrEmpty(url)) {
					String fn = AppUtils.fileNameFromUrl(url);
					fn += (version.equals("") ? "" : "_" + version);
					loader.pendingDownloads.put(fn, url);
				}

			}
		} catch (Exception e) {
		}
	}

}
