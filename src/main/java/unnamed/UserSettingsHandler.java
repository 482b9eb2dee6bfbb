/*
 * Copies user profile values from a settings XML stream into CmapApplication.currentUser. Most
 * elements set one text field. Each Right element adds a right, and each Tag element adds or
 * removes an item tag based on its attributes. The userDataLang text is first passed to the
 * loader's markUserChanged before it is stored.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills the static current user from a settings XML stream: an opening tag raises one flag, and
 * the next characters() call stores the text and lowers that flag; PictureData text is gathered
 * until its closing tag.
 */
class UserSettingsHandler extends DefaultHandler {

	boolean b_userFullName = false;
	boolean b_userName = false;
	boolean b_userProductLang = false;
	boolean b_userDataLang = false;

	boolean b_DistantUnit = false;
	boolean b_VolumeUnit = false;
	boolean b_DateFormat = false;
	boolean b_DecimalSeparator = false;
	boolean b_GroupingSeparator = false;
	boolean b_DataSeparator = false;
	boolean b_UserCurrency = false;
	boolean b_Right = false;
	boolean b_MobilityStartMode = false;
	boolean b_PictureData = false;
	/**
	 * Collects PictureData text across characters() calls and is emptied at each PictureData start
	 * tag.
	 */
	private final StringBuilder pictureData = new StringBuilder();
	final UserContextParser loader;

	UserSettingsHandler(UserContextParser loader) {
		this.loader = loader;
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// SAX may split one element's text over several characters() calls; except for
		// PictureData, only the first chunk is stored, because the flag is cleared after it.
		String text = new String(ch, start, length);

		// Only one flag is handled per call, in this order. An empty element gets no text event,
		// so its flag stays raised and the next text, such as whitespace between tags, is stored
		// in that field.
		if (b_userFullName) {
			CmapApplication.currentUser.setUserFullName(text);
			b_userFullName = false;

		} else if (b_userName) {

			CmapApplication.currentUser.setUserName(text);
			b_userName = false;

		} else if (b_userProductLang) {

			CmapApplication.currentUser.getLanguage().setID(text);
			b_userProductLang = false;

		} else if (b_userDataLang) {

			// The loader is told before the new value replaces the old one on the current user.
			loader.markUserChanged(text);
			CmapApplication.currentUser.getLanguage().setCCO_ID(text);
			b_userDataLang = false;

		} else if (b_DistantUnit) {

			CmapApplication.currentUser.setDistanceUnit(text);
			b_DistantUnit = false;

		} else if (b_VolumeUnit) {

			CmapApplication.currentUser.setVolumeUnit(text);
			b_VolumeUnit = false;

		} else if (b_DateFormat) {

			CmapApplication.currentUser.setDateFormat(text);
			b_DateFormat = false;

		} else if (b_DecimalSeparator) {

			CmapApplication.currentUser.setDecimalSeparator(text);
			b_DecimalSeparator = false;

		} else if (b_GroupingSeparator) {

			CmapApplication.currentUser.setGroupingSeparator(text);
			b_GroupingSeparator = false;

		} else if (b_DataSeparator) {

			CmapApplication.currentUser.setDataSeparator(text);
			b_DataSeparator = false;

		} else if (b_UserCurrency) {

			CmapApplication.currentUser.setCurrency(text);
			b_UserCurrency = false;

		} else if (b_MobilityStartMode) {

			CmapApplication.currentUser.setMobilityStartMode(text);
			b_MobilityStartMode = false;

		} else if (b_Right) {
			// Each Right element adds another right, and nothing here clears earlier ones.
			CmapApplication.currentUser.addRight(text);
			b_Right = false;
		} else if (b_PictureData) {
			// Unlike the other flags, this one stays raised, so every chunk is appended until the
			// end tag.
			pictureData.append(ch, start, length);
		}
	}

	@Override
	public void endDocument() {
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// An empty PictureData leaves the current user's icon unchanged.
		if (b_PictureData && qName.equalsIgnoreCase("PictureData")) {
			if (pictureData.length() > 0) {
				CmapApplication.currentUser.setBase64_UserSideMenuIcon(pictureData.toString());
			}
			b_PictureData = false;
		}
	}

	@Override
	public void startDocument() {
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		// Element names match ignoring case, and unknown elements raise no flag.
		if (qName.equalsIgnoreCase("userFullName")) {
			b_userFullName = true;
		} else if (qName.equalsIgnoreCase("userName")) {
			b_userName = true;
		} else if (qName.equalsIgnoreCase("userProductLang")) {
			b_userProductLang = true;
		} else if (qName.equalsIgnoreCase("userDataLang")) {
			b_userDataLang = true;
		} else if (qName.equalsIgnoreCase("UserDistantUnit")) {
			b_DistantUnit = true;
		} else if (qName.equalsIgnoreCase("UserVolumeUnit")) {
			b_VolumeUnit = true;
		} else if (qName.equalsIgnoreCase("UserTransfertDateFormat")) {
			b_DateFormat = true;
		} else if (qName.equalsIgnoreCase("UserTransfertDecimalSeparator")) {
			b_DecimalSeparator = true;
		} else if (qName.equalsIgnoreCase("UserTransfertGroupingSeparator")) {
			b_GroupingSeparator = true;
		} else if (qName.equalsIgnoreCase("UserTransfertDataSeparator")) {
			b_DataSeparator = true;
		} else if (qName.equalsIgnoreCase("UserCurrency")) {
			b_UserCurrency = true;
		} else if (qName.equalsIgnoreCase("MobilityStartMode")) {
			b_MobilityStartMode = true;
		} else if (qName.equalsIgnoreCase("Right")) {
			b_Right = true;
		} else if (qName.equalsIgnoreCase("Tag")) {
			handleTagAttributes(attributes);
		} else if (qName.equalsIgnoreCase("PictureData")) {
			// Emptied so that a second PictureData element does not append to the first one's
			// text.
			pictureData.setLength(0);
			b_PictureData = true;
		}
		super.startElement(uri, localName, qName, attributes);
	}

	/**
	 * A Value that AppUtils.isFalse accepts removes the tag code from the user; otherwise the code
	 * is added.
	 */
	private void handleTagAttributes(Attributes attributes) {
		String code = attributes.getValue("Code");
		String Value = attributes.getValue("Value");

		if (AppUtils.isFalse(Value)) {
			CmapApplication.currentUser.removeItemTag(code);
		} else {
			CmapApplication.currentUser.addItemTag(code);
		}

	}

}
