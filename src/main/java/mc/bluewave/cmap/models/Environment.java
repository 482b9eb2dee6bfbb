/*
 * Names one environment by country, label and URL; toString returns only the label, which may be
 * null.
 */
package mc.bluewave.cmap.models;

public class Environment {
	
	public String mCountry;
	public String mUrl;
	public String mLabel;
	
	public Environment(String country,String label,String url)
	{
		this.mCountry = country;
		this.mLabel = label;
		this.mUrl = url;
	}
	
	@Override
	public String toString()
	{
		return this.mLabel;
	}

}
