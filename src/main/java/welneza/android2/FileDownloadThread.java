/*
 * Downloads one picture for ImportTask on its own thread. The URL is built from
 * AppSettings.serverHost, the importer's gambarFolder and the relative path, and the bytes are
 * copied in 1 KB chunks into directory/fileName. Any failure shows only through the activity's
 * gambarOk flag, which this code sets false and never sets true.
 */
package welneza.android2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

final class FileDownloadThread extends Thread {
	
	final ImportTask importer;
	private final String path;
	private final String fileName;
	private final File directory;
	
	FileDownloadThread(ImportTask importerRef, String sourcePath, File targetDirectory, String targetFileName) {
		
		importer = importerRef;
		
		path = sourcePath;
		directory = targetDirectory;
		fileName = targetFileName;
	}
	
	@Override
	public final void run() {
		
	      try {
	    	  
	          final URL url = new URL("http://" + AppSettings.serverHost + importer.gambarFolder + path);
	          final URLConnection conexion = url.openConnection();
	          conexion.connect();
	          conexion.getContentLength();
	          final InputStream input = new BufferedInputStream(url.openStream());
	          // try-with-resources closes both streams even when the copy throws, so the file is
	          // closed before the catch deletes it.
	          try (input; OutputStream output = new FileOutputStream(directory + "/" + fileName)) {
	        	  final byte data[] = new byte[1024];
	        	  int count;
	        	  
	        	  while ((count = input.read(data)) != -1) {
	        		  
	        		  output.write(data, 0, count);
	        	  }

	        	  output.flush();
	          }
	      
	      } catch (Exception e) {
	    	  
	    	  e.printStackTrace();
	    	  // No part of a failed picture is kept, and the import reports the pictures as failed.
	    	  new File(directory, fileName).delete();
	    	  importer.activity.gambarOk = false;
	      }
	}
}
