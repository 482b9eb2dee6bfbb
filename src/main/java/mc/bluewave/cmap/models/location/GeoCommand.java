/*
 * Carries the parameters of one map request: a position as latitude and longitude strings, a
 * title, a destination, a distance, a poiToRoad string, view and travel modes, a zoom, a list of
 * selected ids and several flags. Setters fill it and getters read it back. Only the travel-mode
 * getter does any work: it normalizes the stored mode each time it is read.
 */
package mc.bluewave.cmap.models.location;

import java.util.ArrayList;

public class GeoCommand
{
	private String latitude;
	private String longitude;

	private String title;
	private String Destination;
	private int Distance;
	private String PointId = "";
	private String poiToRoad = "";

	private boolean DataRestricted;
	private boolean shouldRemoveCategories = true;

	private ArrayList<String> selectedIDs = new ArrayList<String>();
	private String ViewMode;
	private String RoadMode;
	
	private boolean hasParameters;
	private boolean multiple;
	private int Zoom;

	/**
	 * Every string except the title starts empty, zoom starts at -1, distance at 0 and category
	 * removal on, so every getter but getTitle returns non-null until a setter stores null.
	 */
	public GeoCommand()
	{
		RoadMode = "";
		ViewMode = "";
		Zoom = -1;
		Distance = 0;
		latitude = "";
		longitude = "";
		PointId = "";
		poiToRoad = "";
		hasParameters = false;
		shouldRemoveCategories = true;
		DataRestricted = false;
		selectedIDs = new ArrayList<String>();
		Destination = "";
		multiple = false;
	}
	
	/**
	 * Rewrites RoadMode in place. An exact lower-case mode is kept, and a mode that differs only
	 * in case is lowered, e.g. "Walking" becomes "walking". Anything else, e.g. "boat", or any
	 * exception, becomes "driving".
	 */
	private void getMode()
	{
		try
		{
			if (!RoadMode.equals("transit") && !RoadMode.equals("driving") && !RoadMode.equals("bicycling") && !RoadMode.equals("walking"))
			{
				if (RoadMode.equalsIgnoreCase("transit")) RoadMode = "transit";
				else if (RoadMode.equalsIgnoreCase("driving")) RoadMode = "driving";
				else if (RoadMode.equalsIgnoreCase("bicycling")) RoadMode = "bicycling";
				else if (RoadMode.equalsIgnoreCase("walking")) RoadMode = "walking";
				else RoadMode = "driving";
			}
		} catch (Exception e)
		{
			RoadMode = "driving";
		}
	}

	/**
	 * Adds the id to the live selected list only if an equal string is not already there, so
	 * adding "a" twice leaves one entry; the check is a linear scan of the list.
	 */
	public void _AddSelectedId(String id)
	{
		if (!this.getSelectedIDs().contains(id))
		{
			getSelectedIDs().add(id);
		}
	}

	public String getDestination()
	{
		return Destination;
	}

	public int getDistance()
	{
		return Distance;
	}

	public String getLatitude()
	{
		return latitude;
	}

	public String getLongitude()
	{
		return longitude;
	}

	public String getPoiToRoad()
	{
		return poiToRoad;
	}

	public String getRoadMode()
	{
		// An empty mode is returned as it is; any other mode goes through getMode, which also
		// stores the normalized value.
		if (!RoadMode.equals("")) getMode();
		return RoadMode;
	}

	public ArrayList<String> getSelectedIDs()
	{
		return selectedIDs;
	}

	public String getTitle()
	{
		return title;
	}

	public String getViewMode()
	{
		return ViewMode;
	}

	public int getZoom()
	{
		return Zoom;
	}

	public void hasParameters(boolean hasParameters)
	{
		this.hasParameters = hasParameters;
	}

	public boolean hasParameters()
	{
		return hasParameters;
	}

	public boolean isDataRestricted()
	{
		return DataRestricted;
	}

	public boolean isMultiple()
	{
		return multiple;
	}

	public boolean isShouldRemoveCategories()
	{
		return shouldRemoveCategories;
	}

	public void setDataRestricted(boolean enabled)
	{
		DataRestricted = enabled;
	}

	public void setDestination(String value)
	{
		Destination = value;
	}

	public void setDistance(int value)
	{
		Distance = value;
	}

	public void setLatitude(String latitude)
	{
		this.latitude = latitude;
	}

	public void setLongitude(String longitude)
	{
		this.longitude = longitude;
	}

	public void setMultiple(boolean multiple)
	{
		this.multiple = multiple;
	}

	public void setPoiToRoad(String poiToRoad)
	{
		this.poiToRoad = poiToRoad;
	}

	public void setRoadMode(String value)
	{
		RoadMode = value;
	}

	/**
	 * Keeps the given list itself, so later changes by the caller show up in getSelectedIDs and
	 * _AddSelectedId.
	 */
	public void setSelectedIDs(ArrayList<String> selectedIDs)
	{
		this.selectedIDs = selectedIDs;
	}

	public void setShouldRemoveCategories(boolean shouldRemoveCategories)
	{
		this.shouldRemoveCategories = shouldRemoveCategories;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setViewMode(String value)
	{
		ViewMode = value;
	}

	public void setZoom(int value)
	{
		Zoom = value;
	}
}
