/*
 * Fills the shared application form's criterion from a streamed XML criterion list, one SAX
 * callback at a time. The constructor replaces CmapApplication.applicationForm with an empty form
 * whose criterion has an empty data list, so each parse starts fresh. startElement reads the
 * root's attributes into the owner's endReport flag and the step count, then copies attributes
 * from Criterion, Presentation, Object and row elements. Reading stops for good once a
 * CriterionExecuted element opens or the first Criterion element closes; only CriterionList is
 * still handled after that.
 */
package unnamed;

import java.util.ArrayList;

import mc.bluewave.cmap.models.ApplicationForm;
import mc.bluewave.cmap.models.Criterion;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

// SAX Handler
class CriterionHandler extends DefaultHandler {
	//
	final CriterionParser owner;
	// ===========================================================
	// Fields
	// ===========================================================

	// Members - Primitives
	private boolean inExecuted = false;
	/**
	 * Counts closed Criterion elements and is never lowered, so startElement reads content only
	 * until the first Criterion closes.
	 */
	private int criterionDepth = 0;

	// -----------------------------------------------------------
	// ctor
	// -----------------------------------------------------------
	public CriterionHandler(CriterionParser owner) {
		super();
		this.owner = owner;
		CmapApplication.applicationForm = new ApplicationForm();
		CmapApplication.applicationForm.setCRITERION(new Criterion());
		CmapApplication.applicationForm.getCRITERION().setData(new ArrayList<String>());
	}

	// ===========================================================
	// Handler overriding methods
	// ===========================================================

	@Override
	public void endDocument() {
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {

		super.endElement(uri, localName, qName);

		if (qName.equalsIgnoreCase("Criterion")) {
			criterionDepth += 1;
		}
	}

	@Override
	public void startDocument() {
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName,
			Attributes atts) throws SAXException {

		// Report root node
		if (qName.equalsIgnoreCase("CriterionList")) {

			// Active report or not
			if (atts.getLength() > 0) {
				owner.endReport = false;
				// Any attribute on the root marks an active report, but the step count comes from
				// Count alone; a missing or non-numeric Count makes parseInt throw, and
				// CriterionParser then returns CONN_KO.
				CmapApplication.applicationForm.setSTEPS_COUNT(Integer.parseInt(atts.getValue("Count")));
			} else {
				owner.endReport = true;
			}
			AppUtils.log("[End report]", owner.endReport + "");
		}

		else if (qName.equalsIgnoreCase("CriterionExecuted")) {
			// Never reset, so this element's children and every later element except CriterionList
			// are skipped.
			inExecuted = true;
		}

		else if (!inExecuted) {

			// Criterion
			if (criterionDepth == 0) {
				if (qName.equalsIgnoreCase("Criterion")) {
					// IDCriterion and Order must be integers; the other attributes are copied as
					// they are, and SAX gives null for any that are absent.
					CmapApplication.applicationForm.getCRITERION().setIDCriterion(Integer.parseInt(atts.getValue("IDCriterion")));
					CmapApplication.applicationForm.getCRITERION().setLabel(atts.getValue("Label"));
					CmapApplication.applicationForm.getCRITERION().setComments(atts.getValue("Comments"));
					CmapApplication.applicationForm.getCRITERION().setOperator(atts.getValue("Operator"));
					CmapApplication.applicationForm.getCRITERION().setOrder(Integer.parseInt(atts.getValue("Order")));
				}

				// Presentation
				else if (qName.equalsIgnoreCase("Presentation")) {
					CmapApplication.applicationForm.getCRITERION().setPresentationType(Integer.parseInt(atts.getValue("Type")));
				}

				// Object
				else if (qName.equalsIgnoreCase("Object")) {
					// Rows look up their value by this id, so the Object element must come before
					// the rows.
					CmapApplication.applicationForm.getCRITERION().setIDObject(
							Integer.parseInt(atts.getValue("IDObject")));
					CmapApplication.applicationForm.getCRITERION().setObjectType(atts.getValue("Type"));
				}

				// Data row(s)
				else if (qName.equalsIgnoreCase("row")) {

					// Read inner value
					String value = atts.getValue("O" + CmapApplication.applicationForm.getCRITERION().getIDObject());
					// Each row carries its value in an attribute named O plus the object id, e.g.
					// IDObject 12 reads attribute O12; rows without that attribute add nothing.
					if (value != null) {

						// Strip the midnight time suffix
						if (value.endsWith("T00:00:00")) {
							// Only a value ending in the midnight suffix is cut, at the suffix's
							// first occurrence, so a midnight date-time keeps just its date part.
							value = value.substring(0, value.indexOf("T00:00:00"));
						}

						// Add to DATA list
						CmapApplication.applicationForm.getCRITERION().getData().add(value);
					}
				}
			}
		}
		super.startElement(namespaceURI, localName, qName, atts);
	}
}
