package com.zaltero.gsdk.pdf.signature;

import com.zaltero.gsdk.utils.FileHandler;

/**
 * Callback for a custom filter/subFilter pair, registered with Signature.registerHandler. A digest
 * is built with startCalcDigest, then continueCalcDigest once per buffer, then finishCalcDigest.
 * The handle returned by startCalcDigest is passed to the other two calls.
 */
abstract public class SignatureHandler 
{
	/**
	 * The clientData parameters of the callbacks are separate arguments. Nothing shown here sets
	 * or reads this field.
	 */
	public Object  clientData = null;
	
	/**
	 * Starts calculating the PDF signature digest.
	 *  
	 * @param clientData user-defined data
	 * @param signature the signature whose digest is calculated
	 * @param fileHandler the file to be digested
	 * @param fileSections the file's byte ranges
	 * @return the digest calculation handle.
	 * @see #continueCalcDigest(Object, Object, int)
	 * @see #finishCalcDigest(Object, Object)
	 */
	public abstract Object startCalcDigest(
			Object clientData,
			Signature signature, 
			FileHandler fileHandler,
			int[] fileSections);
	
	/**
	 * Calculates PDF signature digest for one segmented file buffer.
	 *  
	 * @param calcHandle the digital calc handle to be digested
	 * @param buffer the segment file buffer to be digested
	 * @param bufferSize the size of the segment file buffer.
	 * @return 0 indicates succeeded; error code if failed.
	 * @see #startCalcDigest(Object, Signature, FileHandler, int[])
	 * @see #finishCalcDigest(Object, Object)
	 */
	public abstract int continueCalcDigest(Object calcHandle, Object buffer, int bufferSize);
	
	/**
	 * Get signature digest for the signature's related file byte ranges.
	 * 
	 * @param calcHandle the digital calc handle to be generated
	 * @param signature the signature whose digest is calculated
	 * @return the out digest of digital calc handle
	 * @see #startCalcDigest(Object, Signature, FileHandler, int[])
	 * @see #continueCalcDigest(Object, Object, int)
	 */
	public abstract String finishCalcDigest(Object calcHandle, Object signature);
	
	/**
	 * Gets signature signing information for generating pkcs7 signature result.
	 * 
	 * @param clientData user-defined data
	 * @param signature the signature being signed
	 * @param sign_info the signature information
	 * @param digest the digest text
	 * @return The hex string includes the pkcs7 signature result information.
	 * @see #verify(Object, Object, Signature, String, String)
	 */
	public abstract String sign(
			Object clientData,
			Object signature, 
			Signature sign_info,
			String digest);
	
	
	/**
	 * Verifies PDF signature from signature's digest hex string and PKCS7 signature data.
	 * 
	 * @param clientData user-defined data
	 * @param signature the signature being verified
	 * @param signature_info the signature information
	 * @param digest a digest data hex string
	 * @param pkcs7_sig the pkcs7 signature
	 */
	public abstract void verify(
			Object clientData, 
			Object signature, 
			Signature signature_info,
			String digest,
			String pkcs7_sig);
}
