package unnamed;

public class MessageBuilder extends BaseModel{
	CharSequence message;
	
	
	/**
	 * Stores the limited text in the message field.
	 */
	public MessageBuilder setMessage(CharSequence message) {
		this.message = NotificationBuilder.limitText(message);
		return this;
	}
	
}
