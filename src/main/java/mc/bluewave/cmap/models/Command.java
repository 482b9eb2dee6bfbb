/*
 * Holds one command's settings and outcome: label, URL parts, query string, email, files to post,
 * device-parameter flags and an error given as a message or a Throwable. Only the label
 * constructor creates the Post_Files list; the no-argument constructor leaves it null.
 */
package mc.bluewave.cmap.models;

import java.util.ArrayList;

public class Command {
	
	private String Label;
	private String URLSuffix;
	private String Url;
	private Email mEmail;
	private ArrayList<MultipartFileEntity> Post_Files;
	private String err;
	/**
	 * Starts empty rather than null, so it can be read without a null check.
	 */
	private String mQueryString = "";
	private int Default_View = 0;
	private Item item;
	public boolean hasDeviceSettingsParameter = false;
	public boolean hasPhoneNumberParameter = false, confirmPhoneNumber =false, hasLocationParameter = false;
	public String mPhoneNumber,mPhoneToCall;
	public int Max;
	public int File_Num = 0;
	private boolean hasEmailAttachement = false;
	
	public Throwable exp;
	
	public Command()
	{
		
	}

	public Command(String Label_Value)
	{
		this.setLabel(Label_Value);
		this.setPost_Files(new ArrayList<MultipartFileEntity>());
	}
	
	/**
	 * A recorded Throwable wins: its message is returned even if err(String) also set a text, and
	 * that message may itself be null.
	 */
	public String err()
	{	
		return (exp!=null) ? exp.getMessage() : err;
	}
	
	public void err(String err)
	{
		this.err = err;
	}
	
	public void exception(Throwable ex)
	{
		this.exp = ex;
	}
	
	public int getDefault_View() {
		return Default_View;
	}

	public Item getItem() {
		return item;
	}

	public String getLabel() {
		return Label;
	}

	public ArrayList<MultipartFileEntity> getPost_Files() {
		return Post_Files;
	}
	
	public String getQueryString() {
		return mQueryString;
	}


	public String getURLSuffix() {
		return URLSuffix;
	}

	public String getUrl() {
		return Url;
	}

	public Email getmEmail() {
		return mEmail;
	}
	
	public boolean hasEmailAttachement()
	{
		return this.hasEmailAttachement;
	}
	
	
	public void setDefault_View(int default_View) {
		Default_View = default_View;
	}

	public void setHasEmailAttachement(boolean isSet)
	{
		this.hasEmailAttachement = isSet;
	}
	
	public void setItem(Item item) {
		this.item = item;
	}

	public void setLabel(String label) {
		Label = label;
	}

	public void setPost_Files(ArrayList<MultipartFileEntity> post_Files) {
		Post_Files = post_Files;
	}

	public void setQueryString(String mQueryString) {
		this.mQueryString = mQueryString;
	}
	public void setURLSuffix(String uRLSuffix) {
		URLSuffix = uRLSuffix;
	}
	public void setUrl(String url) {
		Url = url;
	}
	public void setmEmail(Email queries)
	{
		this.mEmail = queries;
	}
	
	/**
	 * True when the command needs the phone number or the location first;
	 * hasDeviceSettingsParameter is not counted here.
	 */
	public boolean shouldWaitForDeviceParams()
	{
		return (hasPhoneNumberParameter || hasLocationParameter);
	}
}
