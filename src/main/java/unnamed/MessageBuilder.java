/*
 * Setter that stores the message, shortened by NotificationBuilder.limitText, in the inherited
 * text field.
 */
package unnamed;

public class MessageBuilder extends BaseModel{
	CharSequence message;
	
	
	public MessageBuilder setMessage(CharSequence message) {
		this.text = NotificationBuilder.limitText(message);
		return this;
	}
	
}
