/*
 * Downloads one location image on its own thread, building the URL from the shared domain URL and
 * the image id, and passing the id along.
 */
package unnamed;

class ImageDownloadThread extends Thread {

	final PlacesParser owner;
	final String imageId;

	ImageDownloadThread(PlacesParser owner, String imageId) {

		super();
		this.owner = owner;
		this.imageId = imageId;
	}

	@Override
	public void run() {

		AppUtils.downloadImage(
				owner.context,
				CmapApplication.domainUrl + "geolocationprovider.asp?cmd=getimage&IMAG_ID=" + imageId, imageId,
				false);
	}
}
