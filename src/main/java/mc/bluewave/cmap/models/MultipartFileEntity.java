/*
 * Pairs a name with a Uri and an optional post parameter; the two-argument constructor leaves
 * post_param null.
 */
package mc.bluewave.cmap.models;

import android.net.Uri;

public class MultipartFileEntity{
	public String Name;
	public Uri uri;
	public String post_param;
	
	public MultipartFileEntity(String name,Uri uri){
		this.Name=name;
		this.uri=uri;
	}
	public MultipartFileEntity(String name,Uri uri,String param){
		this.Name=name;
		this.uri=uri;
		this.post_param=param;
	}
}
