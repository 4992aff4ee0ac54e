/*
 * Holds the address and optional credentials of a time-stamp authority. getTimeStampToken sends a
 * digest to a native call and returns the token bytes, mapping any native error to
 * PDFException(-1). getTSAResponse posts a binary time-stamp request to tsaURL, adding Basic
 * authorization when a username is set, and returns the whole response body, or null on any
 * exception.
 */
package com.zaltero.gsdk.pdf.signature;

import android.util.Base64;

import com.zaltero.gsdk.PDFException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
TSA Server Info 
*/
public class TSAClient 
{
	/**
	 * All three values are stored as references; getPassword hands out the same byte array that
	 * was supplied.
	 */
	private String tsaURL = null;
	private String username = null;
	private byte[] password = null;
	
	public TSAClient(
			String tsaURL,
			String username, 
			byte[] password) 
	{
		this.tsaURL = tsaURL;
		
		this.username = username;
		this.password = password;
	}
	
	protected native byte[] Na_getTimeStampToken(byte[] params, Integer errcode);
	
	private byte[] getTSAResponse(byte[] requestBytes)
	{
		try
		{
			URL url = new URL(tsaURL);
			URLConnection tsaConnection;
			tsaConnection = (URLConnection) url.openConnection();
			
			tsaConnection.setDoInput(true);
			// On an HTTP connection, enabling output makes the request a POST that carries the
			// request bytes as its body. Only the connect timeout is set, at 8000 ms.
			tsaConnection.setDoOutput(true);
			tsaConnection.setUseCaches(false);
			tsaConnection.setConnectTimeout(8000);
			tsaConnection.setRequestProperty("Content-Type", "application/timestamp-query");
			tsaConnection.setRequestProperty("Content-Transfer-Encoding", "binary");

			
			// Authorization is sent only when the username is neither null nor empty. The header
			// is "Basic " followed by Base64 of "username:password", where the password bytes are
			// decoded with the platform default charset. NO_WRAP keeps the encoded value on a
			// single header line.
			if (username != null && !username.equals("")) {
				 String userPassword = username + ":"
						 				+	new String(password);
				 byte[] userPasswordBytes = userPassword.getBytes();
				 tsaConnection.setRequestProperty(
						 	"Authorization",
						 	"Basic " + new String(Base64.encode(
						 					userPasswordBytes,
						 					0,
						 					userPasswordBytes.length,
						 					Base64.NO_WRAP)));
			}
			
			// The request body is written and its stream closed before the response is read. The
			// outer finally block disconnects HTTP connections even when reading fails.
			try {
				OutputStream out = tsaConnection.getOutputStream();
				try {
					out.write(requestBytes);
				} finally {
					out.close();
				}
				
				InputStream inp = tsaConnection.getInputStream();
				try {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					int bytesRead = 0;
					// Reads until read returns -1; a read of 0 bytes loops again. The streams are
					// closed even if an exception occurs.
					while ((bytesRead = inp.read(buffer, 0, buffer.length)) >= 0)  {
						
						baos.write(buffer, 0, bytesRead);
					}
					
					return baos.toByteArray();
				} finally {
					inp.close();
				}
			} finally {
				if (tsaConnection instanceof HttpURLConnection) {
					((HttpURLConnection) tsaConnection).disconnect();
				}
			}
		}catch (Exception e){
			
			// Any failure, including a bad URL, a connect timeout, or an HTTP error status that
			// makes getInputStream throw, is returned as null rather than thrown.
			return null;
		}
	}
	
	public byte[] getPassword(){
		return password;
	}
	
	public byte[] getTimeStampToken(
			byte[] digest)
	throws PDFException
	{
		if(null == digest){
			
			throw new PDFException(-9);
		}
		
		Integer errCode = new Integer(0);
		byte[] byte_result= Na_getTimeStampToken(digest, errCode);
		// Any nonzero native code is reported as PDFException(-1), not as the native code itself;
		// a null digest was already rejected with -9.
		if(0 != errCode.intValue()){
			
			throw new PDFException(-1);
		}
		
		
		
		return byte_result;
	}
	
	public String getTsaURL() {
		return tsaURL;
	}
	
	public String getUsername(){
		return username;
	}
	
	public void setPassword(byte[] val){
		this.password = val;
	}
	
	public void setTsaURL(String val){
		this.tsaURL = val;
	}
	
	public void setUsername(String val){
		this.username = val;
	}
}
