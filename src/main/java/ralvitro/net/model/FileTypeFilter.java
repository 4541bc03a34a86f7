package ralvitro.net.model;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that accepts folders and the files whose name ends in one extension.
 */
public class FileTypeFilter extends FileFilter {

	private final String extension;
	private final String description;

	public FileTypeFilter(String extension, String description) {
		this.extension = extension;
		this.description = description;
	}

	@Override
	public boolean accept(File file) {
		return file.isDirectory() || file.getName().toLowerCase().endsWith(extension.toLowerCase());
	}

	@Override
	public String getDescription() {
		return description + String.format(" (*%s)", extension);
	}

}
