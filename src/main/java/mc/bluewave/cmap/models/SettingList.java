/*
 * Holds four string lists: date formats, distance units, volume units and currencies. Each is
 * stored and returned by reference through plain accessors. The constructor assigns nothing, so
 * every getter returns null until its setter runs. A list passed to a setter stays shared with the
 * caller, so later changes on either side show on both.
 */
package mc.bluewave.cmap.models;

import java.util.ArrayList;

public class SettingList {
	
	private ArrayList<String> DateFormatList;
	private ArrayList<String> DistanceUnitList;
	private ArrayList<String> VolumeUnitList;
	private ArrayList<String> CurrencyList;
	
	public SettingList()
	{
	}

	public ArrayList<String> getDateFormatList() {
		return DateFormatList;
	}

	public ArrayList<String> getDistanceUnitList() {
		return DistanceUnitList;
	}

	public ArrayList<String> getVolumeUnitList() {
		return VolumeUnitList;
	}

	public ArrayList<String> getCurrencyList() {
		return CurrencyList;
	}

	public void setDateFormatList(ArrayList<String> dateFormatList) {
		DateFormatList = dateFormatList;
	}

	public void setDistanceUnitList(ArrayList<String> distanceUnitList) {
		DistanceUnitList = distanceUnitList;
	}

	public void setVolumeUnitList(ArrayList<String> volumeUnitList) {
		VolumeUnitList = volumeUnitList;
	}

	public void setCurrencyList(ArrayList<String> currencyList) {
		CurrencyList = currencyList;
	}
	
	
}
