package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Captures server response XML subnodes.
 *
 */
class ServerResponseHandler extends DefaultHandler {
	
	/**
	 * Only one flag should be true at a time; nested matching elements would leave an outer flag
	 * set after the inner one closes.
	 */
	private boolean
		inTitle = false,
		inCode = false,
		inSource = false,
		inDescription = false;
	/** Text of the current Code, Source, Description or Title element so far. */
	private final StringBuilder text = new StringBuilder();
	final ServerResponseParser parser;

	ServerResponseHandler(ServerResponseParser serverResponseParser) {
		parser = serverResponseParser;
	}

	/**
	 * Extracts Code, Source, Description and Title values into the parser.
	 */
	@Override
	public void characters(char[] data, int start, int length) {
		// SAX may deliver one element's text in several chunks; the chunks are accumulated so the
		// whole value is kept.
		String s = text.append(data, start, length).toString();
		if(inCode){
			// Only the code is trimmed; source, description and title keep surrounding whitespace.
			parser.code = s.trim();
		}else if(inSource){
			parser.source = s;
		}else if (inDescription){
			parser.description = s;
		}else if (inTitle){
			parser.setTitle(s);
		}
	}
    
    /**
     * Parser loses document position flag.
     */
    @Override
    public void endElement(String uri, String name, String tagName) {
    	// Names are matched by qualified name (the parser is not namespace-aware, so the local
    	// name is empty) and case-sensitively, so "code" or a prefixed name is ignored.
    	if(tagName.equals("Code")){
    		inCode = false;
    	}else if(tagName.equals("Source")){
    		inSource = false;
    	}else if(tagName.equals("Description")){
    		inDescription = false;
    	}else if(tagName.equals("Title")){
    		inTitle = false;
    	}
    }

    /**
     * Parser gains document position flag.
     */
	@Override
	public void startElement(String uri, String name, String tagName, Attributes attrs) {	
        if(tagName.equals("Code")){
        	text.setLength(0);
        	inCode = true;
        }else if(tagName.equals("Source")){
        	text.setLength(0);
        	inSource = true;
        }else if(tagName.equals("Description")){
        	text.setLength(0);
        	inDescription = true;
        }else if(tagName.equals("Title")){
        	text.setLength(0);
        	inTitle = true;
        }
	}	
}
