/*
 * Converts viewer description objects to and from Base64 text through Java serialization, and
 * offers small helpers for file extensions, image types and a configuration check on revision
 * names. Each encoder writes one object with ObjectOutputStream and Base64-encodes the bytes. Each
 * decoder Base64-decodes, reads one object through a stream that rejects classes outside a fixed
 * set, and returns it only if it has the expected type. The FormFileID methods wrap one or more
 * file IDs and the default header in a DMSViewerInfo and pass it to getURLFromViewerInfo.
 */
package com.jalvono.util;

import com.jalvono.viewer.integration.service.DMSViewerFileInfo;
import com.jalvono.viewer.integration.service.DMSViewerHeaderInfo;
import com.jalvono.viewer.integration.service.DMSViewerInfo;
import com.jalvono.viewer.integration.service.FileRef;
import com.jalvono.webfs.configuration.FileServerConfigReader;
import com.jalvono.webfs.logging.LogFactory;
import com.jalvono.webfs.logging.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.InvalidClassException;

import org.apache.axis.encoding.Base64;

public class AttachmentUtil {
	
	private static final transient Logger LOG = LogFactory.getLogger(AttachmentUtil.class);
	
	/**
	 * Each class the stream meets is checked by name before loading. Array names such as
	 * "[[Ljava.lang.String;" lose their brackets and the L and ; wrapper so the element class is
	 * checked, while primitive arrays such as "[I" load without a check. A name that fails
	 * isAllowedClass stops the read with InvalidClassException.
	 */
	private static ObjectInputStream newFilteredStream(InputStream in) throws IOException {
		return new ObjectInputStream(in) {
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				String name = desc.getName();
				int dims = 0;
				while (dims < name.length() && name.charAt(dims) == '[') dims++;
				String base = name.substring(dims);
				if (dims > 0 && !(base.startsWith("L") && base.endsWith(";"))) return super.resolveClass(desc);
				if (dims > 0) base = base.substring(1, base.length() - 1);
				if (!isAllowedClass(base)) throw new InvalidClassException(name, "Unexpected class in viewer data");
				return super.resolveClass(desc);
			}
		};
	}
	
	private static boolean isAllowedClass(String name) {
		if (name.startsWith("com.jalvono.viewer.integration.service.")
				|| name.equals("com.jalvono.util.FileRedlineInfo")) return true;
		// Apart from the viewer service package and FileRedlineInfo, only classes directly in
		// java.lang, java.util or java.math pass; subpackages such as java.util.concurrent fail
		// because the package must match exactly.
		int dot = name.lastIndexOf('.');
		String pkg = dot < 0 ? "" : name.substring(0, dot);
		return pkg.equals("java.lang") || pkg.equals("java.util") || pkg.equals("java.math");
	}
	
	public static String getFileType(String fileName) {
		int index =  fileName.indexOf(".");
		if(index < 0){
			return "";
		}
		// Digit-only parts are treated as version suffixes and skipped from the right until a
		// non-numeric part is found. Example: "a.pdf.3" checks "3", then "pdf", and returns "pdf";
		// "doc.1.2" has no such part and returns the last one, "2".
		String extension = fileName.substring(index + 1);
		String finalExt = fileName.substring(fileName.lastIndexOf(".") + 1);
		int preIdx = 1;
		do{
			preIdx = extension.lastIndexOf(".");
			String curExt = extension.substring(preIdx + 1, extension.length());
			if(!isDigital(curExt)){
				return curExt;
			}
			
			if(preIdx < 0){
				return finalExt;
			}
			
			extension = extension.substring(0, preIdx);
			
		}while(true);
	}
	
	/**
	 * An empty string counts as digits, so "a." returns the empty final extension.
	 */
	public static boolean isDigital(String str) {
		for(int i = 0; i < str.length();i++){
			if(!Character.isDigit(str.charAt(i))){
				return false;
			}
		}
		return true;
	}
	
	public static String getViewerDocID(String fileID) throws IOException {
		DMSViewerFileInfo fileinfo = new DMSViewerFileInfo();
		fileinfo.setFileID(fileID);
		return getViewerFileInfo(fileinfo);
	}

	public static String getViewerFileInfo(DMSViewerFileInfo viewerFileInfo) throws IOException {
		try{
			ByteArrayOutputStream fos = new ByteArrayOutputStream();
			ObjectOutput s = new ObjectOutputStream(fos);
			s.writeObject(viewerFileInfo);
			byte[] data = fos.toByteArray();
			fos.close();
			s.close();
			return Base64.encode(data); 
		}catch (IOException e){
			// The IOException is printed to standard output and rethrown to the caller.
			System.out.println("Some Exception has occured while Encrypting");
			throw e;
		}
	}
	
	public static DMSViewerFileInfo getViewerFileInfoFromDocID(String docID) throws Exception {
		try{
			InputStream obj_in = new ByteArrayInputStream(Base64.decode(docID));
			ObjectInputStream object = newFilteredStream(obj_in);
			DMSViewerFileInfo viewerFile = null;
			Object obj = object.readObject();
			if(obj instanceof DMSViewerFileInfo){
				viewerFile = (DMSViewerFileInfo)obj;
			}
			return viewerFile; 
		}catch (Exception e){
			// Any decode or read failure falls back for strings under 50 characters, which are
			// taken as a plain file ID; longer ones rethrow. A decoded object of another type
			// gives null.
			if(docID.length() < 50){
				DMSViewerFileInfo viewerFile = new DMSViewerFileInfo();
				viewerFile.setFileID(docID);
				return viewerFile;
			}
			throw e;
		}
	}
	
	public static String getViewerURLInfoFormFileID(String fileID) throws IOException{
		DMSViewerInfo viewerInfo = new DMSViewerInfo();
		DMSViewerFileInfo fileInfo = new DMSViewerFileInfo();
		fileInfo.setFileID(fileID);
		viewerInfo.setFileInfo(fileInfo);
		viewerInfo.setHeaderInfo(DMSViewerHeaderInfo.getDefualtHeader());
		return getURLFromViewerInfo(viewerInfo);
	}
	
	public static String getViewerURLInfoFormFileIDs(String[] fileID) throws IOException{
		DMSViewerInfo viewerInfo = new DMSViewerInfo();
		DMSViewerFileInfo[] fileInfo = new DMSViewerFileInfo[fileID.length];
		// One DMSViewerFileInfo is built per ID, in input order; a null array throws
		// NullPointerException at fileID.length.
		for (int i = 0; i < fileID.length; i++) {
			fileInfo[i] = new DMSViewerFileInfo();
			fileInfo[i].setFileID(fileID[i]);
		}
		viewerInfo.setFileInfo(fileInfo);
		viewerInfo.setHeaderInfo(DMSViewerHeaderInfo.getDefualtHeader());
		return getURLFromViewerInfo(viewerInfo);
	}
	
	public static String getViewerURLInfoFormFileID(String fileID, String fileName) throws IOException{
		DMSViewerInfo viewerInfo = new DMSViewerInfo();
		DMSViewerFileInfo fileInfo = new DMSViewerFileInfo();
		fileInfo.setFileID(fileID);
		fileInfo.setFileName(fileName);
		// This overload also sets the file name and an empty cross-reference array.
		fileInfo.setxRef(new FileRef[0]);
		viewerInfo.setFileInfo(fileInfo);
		viewerInfo.setHeaderInfo(DMSViewerHeaderInfo.getDefualtHeader());
		return getURLFromViewerInfo(viewerInfo);
	}
	
	public static String getURLFromViewerInfo(DMSViewerInfo viewerInfo) throws IOException{
		try{
			ByteArrayOutputStream fos = new ByteArrayOutputStream();
			ObjectOutput s = new ObjectOutputStream(fos);
			s.writeObject(viewerInfo);
			byte[] data = fos.toByteArray();
			fos.close();
			s.close();
			return Base64.encode(data);
		}catch (IOException e){
			System.out.println("Some Exception has occured while Encrypting");
			throw e;
		}
	}
	
	public static DMSViewerInfo getViewerInfofromUrl(String docID) throws Exception{
		try{
			InputStream obj_in = new ByteArrayInputStream(Base64.decode(docID));
			ObjectInputStream object = newFilteredStream(obj_in);
			DMSViewerInfo viewerFile = null;
			Object obj = object.readObject();
			if(obj instanceof DMSViewerInfo){
				viewerFile = (DMSViewerInfo)obj;
			}
			return viewerFile;
		}catch (Exception e){
			// Unlike the file-info decoder, every failure here, including a malformed string,
			// returns null.
			return null;
		}
	}
	
	public static String getViewerHeaderInfo(DMSViewerHeaderInfo viewerInfo) throws IOException{
		try{
			ByteArrayOutputStream fos = new ByteArrayOutputStream();
			ObjectOutput s = new ObjectOutputStream(fos);
			s.writeObject(viewerInfo);
			byte[] data = fos.toByteArray();
			fos.close();
			s.close();
			return Base64.encode(data);
		}catch (IOException e){
			System.out.println("Some Exception has occured while Encrypting");
			throw e;
		}
	}
	
	public static DMSViewerHeaderInfo getViewerHeaderInfo(String docID) throws Exception{
		try{
			InputStream obj_in = new ByteArrayInputStream(Base64.decode(docID));
			ObjectInputStream object = newFilteredStream(obj_in);
			DMSViewerHeaderInfo viewerFile = null;
			Object obj = object.readObject();
			if(obj instanceof DMSViewerHeaderInfo){
				viewerFile = (DMSViewerHeaderInfo)obj;
			}
			return viewerFile;
		}catch (Exception e){
			throw e;
		}
	}
	
	public static boolean isImageType(String[] imageTypeList, String fileType){
		for (int i = 0; i < imageTypeList.length; i++) {
			// Matching ignores case; a null fileType matches nothing, while a null entry in the
			// list throws.
			if(imageTypeList[i].equalsIgnoreCase(fileType)) return true; 
		}
		return false;
	}
	
	public static boolean isIncludeRevInFileName(String fileType) {

		try {
			String excludeFileName = FileServerConfigReader.getInstance()
					.getString("viewer.filename.exclude");
			// A value of true for viewer.filename.exclude turns revisions off for every type;
			// otherwise only types from getExcludeRevFileType are excluded, ignoring case.
			if (excludeFileName.equalsIgnoreCase("true")) {
				return false;
			}
			String[] excludeFileType = FileServerConfigReader.getInstance()
					.getExcludeRevFileType();
			for (int i = 0; i < excludeFileType.length; i++) {
				if (excludeFileType[i].equalsIgnoreCase(fileType)) {
					return false;
				}
			}
			return true;
		} catch (Exception e) {
			// Any exception while reading the configuration falls back to including the revision.
			return true;
		}
	}
	

}
