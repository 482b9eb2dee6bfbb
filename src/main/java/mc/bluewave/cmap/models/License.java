/*
 * Names a license and holds the environments it covers, starting from an empty list.
 */
package mc.bluewave.cmap.models;

import java.util.ArrayList;

public class License {

	private ArrayList<Environment> environments;
	private String mLabel;
	
	public License(String label)
	{
		this.setLabel(label);
		this.setEnvironments(new ArrayList<Environment>());
	}

	public ArrayList<Environment> getEnvironments() {
		return environments;
	}

	public String getLabel() {
		return mLabel;
	}

	public void setEnvironments(ArrayList<Environment> environments) {
		this.environments = environments;
	}

	public void setLabel(String mLabel) {
		this.mLabel = mLabel;
	}
	
	@Override
	public String toString()
	{
		// With exactly one environment, that environment's label stands for the license. With
		// none, several, or a null list, the license's own label is used.
		if(environments != null && environments.size() == 1)
			return environments.get(0).mLabel;
		return mLabel;
	}
	
	
}
