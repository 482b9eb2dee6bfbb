/*
 * Maps each action kind through its fixed int code to a hit type string from TrackingParams; each
 * of the four codes has a case, so the empty-string default is never reached.
 */
package unnamed;

public enum ActionType {

	navigation(0), download(1), exitPage(2), action(3);

	private int code;

	private ActionType(int code) {
		this.code = code;
	}

	public String getTypeCode() {
		String typeCode;
		switch (code) {
		case 0:
			typeCode = TrackingParams.typeNavigation;
			break;
		case 1:
			typeCode = TrackingParams.typeDownload;
			break;
		case 2:
			typeCode = TrackingParams.typeExit;
			break;
		case 3:
			typeCode = TrackingParams.typeAction;
			break;
		default:
			typeCode = "";
		}
		return typeCode;
	}
}
