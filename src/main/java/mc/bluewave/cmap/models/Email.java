/*
 * Mutable holder for an email: to, cc and bcc address arrays, a subject, a body and a map of
 * files. The setters store the given arrays and map as they are, so the caller's later changes
 * show through.
 */
package mc.bluewave.cmap.models;

import java.util.HashMap;

public class Email {

	private String[] mTo;
	private String mSubject, mBody;
	/**
	 * Stays null unless setmFileList is called.
	 */
	private HashMap<String, String> mFileList;
	private String[] mCc, mBcc;

	public Email() {

	}

	public Email(String[] to) {
		this.setmTo(to);

	}

	public String[] getmBcc() {
		return mBcc;
	}

	public String getmBody() {
		return mBody;
	}

	public String[] getmCc() {
		return mCc;
	}

	public HashMap<String, String> getmFileList() {
		return mFileList;
	}

	public String getmSubject() {
		return mSubject;
	}

	public String[] getmTo() {
		return mTo;
	}

	public void setmBcc(String[] mBcc) {
		this.mBcc = mBcc;
	}

	public void setmBody(String mBody) {
		this.mBody = mBody;
	}

	public void setmCc(String[] mCc) {
		this.mCc = mCc;
	}

	public void setmFileList(HashMap<String, String> mFileList) {
		this.mFileList = mFileList;
	}

	public void setmSubject(String mSubject) {
		this.mSubject = mSubject;
	}

	public void setmTo(String[] mTo) {
		this.mTo = mTo;
	}

}
