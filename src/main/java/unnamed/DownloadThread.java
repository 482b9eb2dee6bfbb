/*
 * Downloads one queued file on its own thread, looking up the URL by its file-name key; each
 * finished thread overwrites the loader's downloadState.
 */
package unnamed;

class DownloadThread extends Thread {
	final CatalogLoader loader;
	final String fileKey;
	DownloadThread(CatalogLoader loader, String value){
		super();
		this.loader = loader;
		fileKey = value;
	}
	@Override
	public void run() {

		loader.downloadState = loader.downloader.downloadFile(loader.handler, loader.pendingDownloads.get(fileKey),
				fileKey, 0);
	}

}
