/*
 * Appends each parsed string to the given EmailRecipients' address list.
 */
package unnamed;

class RecipientParser extends ParameterListParser {
	final EmailRecipients recipients;

	RecipientParser(EmailRecipients recipients) {
		this.recipients = recipients;
	}

	@Override
	public void onValue(String value) {
		recipients.addresses.add(value);
	}
}
