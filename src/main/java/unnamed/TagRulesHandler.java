/*
 * For each Tag element, matched ignoring case, adds or removes the current user's item tag named
 * by its Code attribute: a blank Value removes it, any other Value adds it. Other elements only go
 * to DefaultHandler, and the document start and end hooks do nothing.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class TagRulesHandler extends DefaultHandler{

	final TagRulesParser parser;

	TagRulesHandler(TagRulesParser tagRulesParser) {
		parser = tagRulesParser;
	}

    @Override
    public void startElement(String uri, String localName,
              String qName, Attributes attributes) throws SAXException {
       if(qName.equalsIgnoreCase("Tag")){
        	applyTagRule(attributes);
       }
       super.startElement(uri, localName, qName, attributes);
     }
    
    @Override
    public void endDocument() {
    	
    }

    @Override
    public void startDocument() {

    }

    private void applyTagRule(Attributes attrs) {
         String code = attrs.getValue("Code");
         String text = attrs.getValue("Value");
         if(AppUtils.isBlank(text)){
        	 CmapApplication.currentUser.removeItemTag(code);
         }else{
        	 CmapApplication.currentUser.addItemTag(code);
         }
         
    }
}
