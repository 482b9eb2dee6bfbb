/*
 * Holds a name string and a value string; code outside must supply both.
 */
package mc.bluewave.cmap.models;

public class NameValuePair{
		public String name="";
		public String value="";
		
		@SuppressWarnings("unused")
		private NameValuePair(){};
		
		public NameValuePair(String name,String value){
			this.name=name;
			this.value=value;
		}
	}
