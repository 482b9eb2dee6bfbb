/*
 * Pairs a File with a FileOutputStream in public fields; neither setter opens, checks or closes
 * anything.
 */
package mc.bluewave.cmap.models;

import java.io.File;
import java.io.FileOutputStream;

public class FileOutput {
	
	public File file;
	public FileOutputStream outputStream;
	public FileOutput()
	{
		
	}
	
	public void file(File f)
	{
		this.file = f;
	}
	
	public void outputStream(FileOutputStream os)
	{
		 this.outputStream = os;
	}

}
