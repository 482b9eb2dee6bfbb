/*
 * Holds a point of interest: coordinates as two doubles, a name, a description, two address lines,
 * a zip code, city, country, phone, fax, website, and an icon given both as a URL and as a Bitmap.
 * Every setter stores its value unchanged and every getter returns it. Nothing keeps the icon URL
 * and the bitmap in step.
 */
package mc.bluewave.cmap.models.location;

import android.graphics.Bitmap;

public class Point
{
	private double mLatitude;
	private double mLongitude;
	private String mName;
	private String mDescription;
	private String mAdress1;
	private String mAdress2;
	/**
	 * Held as an int, so a code such as 01234 reads back as 1234, and an unset code reads 0.
	 */
	private int mZipCode;
	private String mCity;
	private String mCountry;
	private String mPhone;
	private String mFax;
	private String mURL_Site;
	private String mIconURL;
	private Bitmap mIconBmp;

	/**
	 * Coordinates start at 0, 0, which is a real map position, so an unset point can't be told
	 * apart by its coordinates from one placed there; all strings and the bitmap start null.
	 */
	public Point()
	{
		mLatitude = 0;
		mLongitude = 0;
	}

	public String getmAdress1()
	{
		return mAdress1;
	}

	public String getmAdress2()
	{
		return mAdress2;
	}

	public String getmCity()
	{
		return mCity;
	}

	public String getmCountry()
	{
		return mCountry;
	}

	public String getmDescription()
	{
		return mDescription;
	}

	public String getmFax()
	{
		return mFax;
	}

	public Bitmap getmIconBmp()
	{
		return mIconBmp;
	}

	public String getmIconURL()
	{
		return mIconURL;
	}

	public double getmLatitude()
	{
		return mLatitude;
	}

	public double getmLongitude()
	{
		return mLongitude;
	}

	public String getmName()
	{
		return mName;
	}

	public String getmPhone()
	{
		return mPhone;
	}

	public String getmURL_Site()
	{
		return mURL_Site;
	}

	public int getmZipCode()
	{
		return mZipCode;
	}


	public void setmAdress1(String mAdress1)
	{
		this.mAdress1 = mAdress1;
	}

	public void setmAdress2(String mAdress2)
	{
		this.mAdress2 = mAdress2;
	}

	public void setmCity(String mCity)
	{
		this.mCity = mCity;
	}

	public void setmCountry(String mCountry)
	{
		this.mCountry = mCountry;
	}

	public void setmDescription(String mDescription)
	{
		this.mDescription = mDescription;
	}

	public void setmFax(String mFax)
	{
		this.mFax = mFax;
	}

	public void setmIconBmp(Bitmap mIconBmp)
	{
		this.mIconBmp = mIconBmp;
	}

	public void setmIconURL(String mIconURL)
	{
		this.mIconURL = mIconURL;
	}

	public void setmLatitude(double mLatitude)
	{
		this.mLatitude = mLatitude;
	}

	public void setmLongitude(double mLongitude)
	{
		this.mLongitude = mLongitude;
	}

	public void setmName(String mName)
	{
		this.mName = mName;
	}

	public void setmPhone(String mPhone)
	{
		this.mPhone = mPhone;
	}

	public void setmURL_Site(String mURL_Site)
	{
		this.mURL_Site = mURL_Site;
	}

	public void setmZipCode(int mZipCode)
	{
		this.mZipCode = mZipCode;
	}

}
