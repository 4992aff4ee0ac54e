/*
 * Wraps a native PDF document handle in a Java object. Static factories create a new document or
 * open one through a FileHandler, and the instance methods forward to native calls keyed by that
 * handle. Most instance methods follow one pattern: they refuse with code 9999 when the handle is
 * zero, refuse bad arguments with -9, call the native method, and turn any non-zero status into a
 * PDFException; several of them treat -14 as a no-result case instead. Results are read back from
 * fresh boxed Long, Integer or Boolean objects passed as out-parameters, or from a returned value
 * paired with a boxed error code. Page wrappers are cached in a map keyed by native page handle
 * and the form wrapper in a field, while objects of collaborating classes are built through
 * reflection on their non-public members.
 */
package com.zaltero.gsdk.pdf;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.action.PDFAction;
import com.zaltero.gsdk.pdf.form.PDFForm;
import com.zaltero.gsdk.pdf.layer.LayerContext;
import com.zaltero.gsdk.pdf.layer.LayerNode;
import com.zaltero.gsdk.pdf.security.CertificateHandler;
import com.zaltero.gsdk.pdf.security.EncryptionParams;
import com.zaltero.gsdk.pdf.security.ZalteroDRMEncryptionParams;
import com.zaltero.gsdk.pdf.security.ZalteroDRMHandler;
import com.zaltero.gsdk.pdf.security.SecurityHandler;
import com.zaltero.gsdk.pdf.signature.Signature;
import com.zaltero.gsdk.utils.FileHandler;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class PDFDocument {
    /**
     * Display mode values, as returned by getDisplayMode and getNonFullScreenPageMode.
     * setNonFullScreenPageMode hands its argument to the native layer without checking it against
     * this 0 to 5 range.
     */
    public static final int DISPLAYMODE_USENONE = 0;

    public static final int DISPLAYMODE_USEOUTLINES = 1;

    public static final int DISPLAYMODE_USETHUMBS = 2;

    public static final int DISPLAYMODE_FULLSCREEN = 3;

    public static final int DISPLAYMODE_USEOC = 4;

    public static final int DISPLAYMODE_USEATTACHMENTS = 5;

    /**
     * The only load flag. The three-argument open accepts a flag from 0 to this value, so 0 and 1
     * pass and 2 is refused with -9.
     */
    public static final int LOADFLAG_NOSTREAMCACHES = 1;
    /**
     * Encryption type codes reported by getEncryptionType. startEncryption refuses parameters
     * whose type is the no-encryption value 0, and it treats the DRM type (3) specially by pushing
     * that type's private key/value map to the native document first.
     */
    public static final int ENCRYPTTYPE_NOENCRYPT = 0;
    public static final int ENCRYPTTYPE_PASSWORD = 1;
    public static final int ENCRYPTTYPE_CERTIFICATE = 2;
    public static final int ENCRYPTTYPE_FOXITDRM = 3;
    public static final int ENCRYPTTYPE_CUSTOM = 4;
    public static final int ENCRYPTTYPE_RMS = 5;

    /**
     * Save flags are powers of two, but startSaveToFile and startEncryption compare the flag for
     * equality with single values. A combined value such as 1 | 8 = 9 therefore matches none of
     * them and is refused with -9.
     */
    public static final int SAVEFLAG_INCREMENTAL = 1;
    public static final int SAVEFLAG_NOORIGINAL = 2;
    public static final int SAVEFLAG_REMOVESECURITY = 4;

    public static final int SAVEFLAG_OBJECTSTREAM = 8;

    public static final int SAVEFLAG_LINEARIZED = 0x40;

    /**
     * Permission bits as returned by getUserPermissions, to be tested with a bitwise AND. For
     * example, a result of 2052 is 2048 + 4, so (result & PERMISSION_PRINT) and (result &
     * PERMISSION_PRINT_HIGH) are both non-zero, while PERMISSION_MODIFY (8) is not set.
     */
    public static final int PERMISSION_MODIFY = 8;
    public static final int PERMISSION_EXTRACT = 16;
    public static final int PERMISSION_ANNOTFORM = 32;
    public static final int PERMISSION_FILLFORM = 256;
    public static final int PERMISSION_EXTRACTACCESS = 512;
    public static final int PERMISSION_ASSEMBLE = 1024;
    public static final int PERMISSION_PRINT_HIGH = 2048;
    public static final int PERMISSION_PRINT = 4;

    /**
     * setReadingDirection accepts exactly these two values and refuses anything else with -9.
     */
    public static final int READDIRECT_L2R = 0;

    public static final int READDIRECT_R2L = 1;

    /**
     * Values from getPasswordType. PASSWORDTYPE_NOPASSWORD shares the value 0 with
     * ENCRYPTTYPE_NOENCRYPT, and getEncryptionParams compares an encryption type against it.
     */
    public static final int PASSWORDTYPE_NOPASSWORD = 0;
    public static final int PASSWORDTYPE_USERPASSWORD = 1;
    public static final int PASSWORDTYPE_OWNERPASSWORD = 2;
    public static final int PASSWORDTYPE_INVALID = -1;

    /**
     * Document trigger codes run from TRIGGER_DOC_DO (0) to TRIGGER_DOC_DP (5). Every
     * trigger-taking method checks against those two bounds, so any value from 0 to 5 passes the
     * check whatever its name.
     */
    public static final int TRIGGER_DOC_WP = 4;

    public static final int TRIGGER_DOC_DP = 5;

    public static final int TRIGGER_DOC_WS = 2;

    public static final int TRIGGER_DOC_DS = 3;

    public static final int TRIGGER_DOC_WC = 1;

    public static final int TRIGGER_DOC_DO = 0;

    /**
     * The native document handle. Zero means there is no open document: it starts at 0 only until
     * a factory passes a real handle, and close() sets it back to 0, after which most methods
     * throw 9999.
     */
    private long documentHandle	= 0;
    /**
     * Cache from native page handle to PDFPage wrapper, so the same native page always maps to one
     * Java object. The map itself is the lock for every access in this class. Values are typed
     * Object and cast to PDFPage on read.
     */
    protected HashMap<Long, Object> mPages = null;
    /**
     * The single form wrapper for this document, filled by loadForm or createForm and reset to
     * null by releaseForm. While it is set, both load and create return it without calling native
     * code.
     */
    private PDFForm mForm = null;

    /**
     * A one-shot marker. createPage sets it just before wrapping the new page, and
     * getPDFPageFromHandle copies it onto the next freshly built PDFPage and clears it.
     */
    private boolean isPageNewCreated = false;

    /**
     * Creates an empty native document. The status comes back as the int, where 0 means success,
     * and the new handle is read back from the boxed Long that is passed in.
     */
    protected native static int Na_create(Long documenthandle);

    /**
     * Protected, so instances come from the static factories or from subclasses. Each instance
     * starts with its own empty page cache.
     */
    protected PDFDocument(long handle) {
        documentHandle = handle;
        mPages = new HashMap<Long, Object>();
    }


    public static PDFDocument create() throws PDFException {
        // A fresh Long built by the constructor rather than a cached Long.valueOf instance,
        // because the handle is read back from this exact object after the native call.
        Long longObj = new Long(0);
        int ret = Na_create(longObj);

        if(ret != 0) {
            throw new PDFException(ret);
        }

        // The boxed Long is auto-unboxed to the long parameter of the constructor.
        return new PDFDocument(longObj);
    }

    
    /**
     * Resets each cached page through PDFPage.empty(). Pages that createPage marked as new are
     * unmarked and dropped from the cache, while the other pages stay in it. After that the form
     * wrapper's non-public empty() is called through reflection.
     */
    private void empty() {
        synchronized (mPages) {
            if(mPages != null && !mPages.isEmpty()) {
                Iterator<Long> it = mPages.keySet().iterator();
                while (it.hasNext()) {
                    long key = it.next();
                    PDFPage page = (PDFPage) mPages.get(key);
                    page.empty();
                    // Only pages built right after createPage carry this mark, so those are the
                    // only entries that leave the cache here.
                    if(page.isNewCreated){
                        page.isNewCreated = false;
                        // This removes the entry through the live keySet iterator, so the loop can
                        // go on safely.
                        it.remove();
                    }
                }
            }
        }

        if(mForm != null)
        {
            try {
                // PDFForm.empty is not reachable directly from this class, so it is looked up by
                // name and made accessible for one call. Any reflection failure is printed and the
                // method carries on.
                Method method = PDFForm.class.getDeclaredMethod("empty");
                method.setAccessible(true);
                try {
                    method.invoke(mForm);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }

                method.setAccessible(false);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the cached wrapper when this native handle has been seen before, so repeated getPage
     * calls for the same page yield the same object. The index is used only when a new wrapper is
     * built; a cached page keeps the index it was first given.
     */
    private PDFPage getPDFPageFromHandle(int index, Long handle) {
        synchronized (mPages) {
            PDFPage page = (PDFPage) mPages.get(handle);
            if(page != null) return page;

            page = new PDFPage(this, handle, index);
            // The createPage marker is consumed here, so only the one page built next is marked as
            // new. A cache hit leaves the marker set.
            if(isPageNewCreated) {
                page.isNewCreated = true;
                isPageNewCreated = false;
            }
            // Keyed by the boxed handle, which is the same key removePageFromHash later derives
            // from page.getHandle().
            mPages.put(handle, page);
            return page;
        }
    }

    /**
     * Both open natives take the FileHandler's raw handle and the password bytes; the flag variant
     * also takes the load flag. The document handle is read back from the Long out-parameter.
     */
    protected native static int Na_open(long filehandle, byte[] password, Long outdocument);
    protected native static int Na_openWithFlag(long filehandle, byte[] password, int flag, Long outdocument);

    /**
     * Declares no checked exception: any PDFException is rethrown unchecked through sneakyThrow,
     * so callers see it without a throws clause. A null or zero-handle FileHandler is refused with
     * -9.
     */
    public static PDFDocument open(FileHandler filehandle, byte[] password) {
        try {
            if( filehandle == null || 0L == filehandle.getHandle() ) {
                throw new PDFException(-9);
            }

            // The mode starts at 2, and mode 2 is refused below. If the reflective call to
            // FileHandler.getFileMode fails, the value stays 2 and the open is refused with -9
            // rather than going on with an unknown mode.
            int mode = 2;
            try {
                Method method = FileHandler.class.getDeclaredMethod("getFileMode");
                method.setAccessible(true);
                try {
                    mode = (Integer) method.invoke(filehandle);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }

                method.setAccessible(false);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }

            // A handler whose mode reads as 2 cannot be opened from; this holds whether that value
            // came from the handler or from the default above.
            if( 2 == mode ) {
                throw new PDFException(-9);
            }

            // Only a zero status is success. Any other status becomes the exception code, and no
            // PDFDocument is created.
            Long longObj = new Long(0);
            int ret = Na_open(filehandle.getHandle(), password, longObj);
            if (ret != 0) {
                throw new PDFException(ret);
            }

            return new PDFDocument(longObj);
        } catch (PDFException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Same checks as the two-argument open, plus a flag range of 0 to LOADFLAG_NOSTREAMCACHES, and
     * this overload declares PDFException instead of rethrowing it unchecked.
     */
    public static PDFDocument open(FileHandler filehandle, byte[] password, int flag) throws PDFException {
        if( null == filehandle || 0L == filehandle.getHandle()
            ||flag < 0 || flag > LOADFLAG_NOSTREAMCACHES)
        {
            throw new PDFException(-9);
        }

        int mode = 2;
        try {
            Method method = FileHandler.class.getDeclaredMethod("getFileMode");
            method.setAccessible(true);
            try {
                mode = (Integer) method.invoke(filehandle);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

            method.setAccessible(false);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        // The same default of 2 applies here, so a failed reflective lookup refuses the open.
        if( 2 == mode ) {
            throw new PDFException(-9);
        }

        Long longObj = new Long(0);
        int ret = Na_openWithFlag(filehandle.getHandle(), password, flag, longObj);
        if (ret != 0) {
            throw new PDFException(ret);
        }

        return new PDFDocument(longObj);
    }

    /**
     * Registers a handler globally for the given filter name. It is static, so it is not tied to
     * any document instance.
     */
    private static native int Na_registerSecurityHandler(String filtername, SecurityHandler handler);

    /**
     * The filter name must contain a non-whitespace character. "  " is refused with -9 here, while
     * unregisterSecurityHandler only refuses null.
     */
    public static void registerSecurityHandler(String filtername, SecurityHandler handler) throws PDFException{
        if(null == filtername || filtername.trim().length() == 0 || null == handler) {
            throw new PDFException(-9);
        }

        int ret = Na_registerSecurityHandler(filtername,handler);
        if(ret != 0) {
            throw new PDFException(ret);
        }

    }

    
    /**
     * Removes a page by its current handle, so this must run before the page's handle is zeroed.
     * closePage calls it before setHandle(0L) for that reason; with the order reversed, the key
     * would be 0 and the real entry would stay behind.
     */
    private void removePageFromHash(PDFPage page) {
        synchronized (mPages) {
            if(page == null) return;
            mPages.remove(page.getHandle());
        }
    }


    private static native int Na_setCertificateHandler(CertificateHandler handler);

    /**
     * Installs one certificate handler through a static native call. A null handler is refused
     * with -9, and any non-zero native status is thrown.
     */
    public static void setCertificateHandler(CertificateHandler handler) throws PDFException {
        if(handler == null) {
            throw new PDFException(-9);
        }

        int ret = Na_setCertificateHandler(handler);
        if(ret != 0) {
            throw new PDFException(ret);
        }
    }

    private static native int Na_setZalteroDRMHandler(ZalteroDRMHandler handler);

    /**
     * Same shape as setCertificateHandler, for the DRM handler: null is refused with -9 and any
     * non-zero status is thrown.
     */
    public static void setZalteroDRMHandler(ZalteroDRMHandler handler) throws PDFException {
        if(handler == null) {
            throw new PDFException(-9);
        }

        int ret = Na_setZalteroDRMHandler(handler);
        if(ret != 0) {
            throw new PDFException(ret);
        }
    }

    /**
     * Both import natives take the destination handle, the insertion index, the source handle and
     * the flat range array, and return a progress handle through the Long. The layer variant also
     * takes the layer name string.
     */
    protected native static int Na_startImportPages(long incpagehandle, int nindex, long fildocumenthandle, int[] pagerage, Long progress);

    protected native static int Na_startImportPagesWithLayers(long incpagehandle, int nindex, long fildocumenthandle, String layernames, int[] pagerage, Long progress);

    /**
     * Starts copying pages from one document into another at index nindex and returns a Progress
     * to drive the work. It returns null without any native call when nindex is negative, and
     * returns null when the native status is -14. PDFException is rethrown unchecked.
     */
    public static Progress  startImportPages(PDFDocument dstdocument, int nindex, PDFDocument srcdocument, int[] pageranges, String strlayer) {
        try {
            if (null == dstdocument || null == srcdocument || 0L == dstdocument.getHandle() || 0L == srcdocument.getHandle()) {
                throw new PDFException(-9);
            }

            // A null range array is allowed and passed on as null. Otherwise the array must hold
            // an even count of at least 2 ints: {0, 3} passes, while {0} or {0, 3, 5} is refused
            // with -9.
            if (null != pageranges && (pageranges.length < 2 || pageranges.length % 2 != 0)) {
                throw new PDFException(-9);
            }

            if (nindex < 0) {
                return null;
            }
            Long longObj = new Long(0);
            int ret = 0;
            // The layer name decides which native is used, and a null name selects the call that
            // takes no layer argument.
            if (null == strlayer)
            {
                ret = Na_startImportPages(dstdocument.getHandle(), nindex, srcdocument.getHandle(), pageranges, longObj);
            }
            else
            {
                ret = Na_startImportPagesWithLayers(dstdocument.getHandle(), nindex, srcdocument.getHandle(), strlayer, pageranges, longObj);
            }

            // -14 is not raised as an error: it yields null, so callers must check the result
            // before using it.
            if (ret != 0 && ret != -14) {
                throw new PDFException(ret);
            }
            else if (ret == -14) {
                return null;
            }

            return new Progress(longObj);
        } catch (PDFException e) {
            throw sneakyThrow(e);
        }
    }

    private static native int Na_unregisterSecurityHandler(String filtername);

    /**
     * Only null is refused here. A blank name is passed through to the native call, which decides
     * the result.
     */
    public static void unregisterSecurityHandler(String filtername) throws PDFException{
        if(filtername == null) {
            throw new PDFException(-9);
        }

        int ret = Na_unregisterSecurityHandler(filtername);
        if(ret != 0) {
            throw new PDFException(ret);
        }
    }

    /**
     * The instance natives below share one convention: the int return value is a status where 0
     * means success, and results come back through the boxed out-parameter. The String- and
     * array-returning natives instead report their status through a boxed Integer argument.
     */
    protected native int Na_close(long documentHandle);

    protected native int Na_countActions(long documenthandle, int trigger, Integer actioncount);

    protected native int Na_countPages(long documenthandle, Integer pagecount);

    protected native int Na_createBookmarkIterator(long documenthandle, Long BookmarkIterator);

    protected native int Na_createPage(long documenthandle, int nindex, Long page);

    protected native int Na_doJavaScriptAction(long documenthandle, int trigger);

    protected native int Na_exportAnnotsToFDF(long documenthandle, String password, long filedocumenthandle);

    protected native int Na_getAction(long documenthandle, int trigger, int nindex, Long actionhandle);

    protected native int Na_getAreaType(long documenthandle, String filter, Integer areatype);

    protected native int Na_getCatalog(long documenthandle, Long catalog);

    protected native int Na_getDisplayMode(long documenthandle, Integer displaymode);

    protected native int Na_getEncryptDict(long documenthandle, Long outencryptdict);

    protected native int Na_getInfoDict(long documenthandle, Long infodict);

    protected native int Na_getNonFullScreenPageMode(long documenthandle, Integer displaymode);

    protected native int Na_getPage(long documenthandle, int nindex, Long page);

    protected native int Na_getPasswordType(long documenthandle, Integer passwordtype);

    protected native int Na_getUIVisibility(long documenthandle, String key, Boolean visible);

    protected native int Na_importAnnotsFromFDF(long documenthandle, long filedocumenthandle);

    protected native int Na_initiateJavaScript(long documenthandle);

    protected native int Na_insertAction(long documenthandle, int trigger, int nindex, long actionhandle);

    protected native int Na_isWrapper(long documenthandle, Boolean iswrapper);

    protected native int Na_loadAttachments(long documenthandle, Long attachments);

    protected native int Na_isModified(long documenthandle, Boolean isModified);

    protected native int Na_removeAction(long documenthandle, int trigger, int nindex);

    protected native int Na_removeAllActions(long documenthandle, int trigger);

    protected native int Na_saveAsWrapperFile(long documenthandle, long filedocumenthandle,
                                           PDFWrapperData wrapperData, int flag, String password);

    protected native int Na_saveAsWrapperFile_New(long documenthandle, long filedocumenthandle,
                                              PDFWrapperData wrapperData, int flag, byte[] password);

    protected native int Na_setAction(long documenthandle, int trigger, int nindex, long actionhandle);

    protected native int Na_setAreaType(long documenthandle, String filter, int areatype);

    protected native int Na_setNonFullScreenPageMode(long documenthandle, int displaymode);

    protected native int Na_setUIVisibility(long documenthandle, String key, boolean visible);

    protected native int Na_startSaveToFile(long documenthandle, long filedocumenthandle,
                                       int flag, Long progress);

    protected static native int Na_reopen(long documenthandle, long filehandle, byte[] password);

    private native int Na_enumLayers(long documenthandle, Long layernode);

    private native int Na_createLayerContext(long documenthandle, int layeroption, Long layercontexthandle);

    protected native int Na_pageLabelToPageIndex(long documenthandle, String pagelabel, boolean bincrement, Integer outpageindex);

    protected native String Na_pageIndexToPageLabel(long documenthandle, int pageindex, Integer errorcode);

    protected native int Na_countSignatures(long documenthandle, Integer signaturecount);

    protected native int Na_getSignature(long documenthandle, int index, Long signaturehandle);

    protected native int Na_loadForm(long documenthandle, Long pdfForm);

    protected native int Na_createForm(long documenthandle, Long outPDFForm);

    protected native int Na_releaseForm(long formhandle);

    protected native int Na_getUserPermissions(long documenthandle, Integer permissions);

    protected native int Na_closePage(long pagehandle);

    protected native int Na_deletePage(long pagehandle);

    protected native int Na_getPrintCopies(long documenthandle, Integer printCopies);

    protected native int Na_setPrintCopies(long documenthandle, int printCopies);

    protected native int[] Na_getPrintRanges(long documenthandle, Integer errorcode);

    protected native int Na_setPrintRanges(long documenthandle, int[] printRanges);

    protected native String Na_getPrintScale(long documenthandle, Integer errorcode);

    protected native int Na_setPrintScale(long documenthandle, String printScale);

    protected native int Na_getReadingDirection	(long documenthandle, Integer readingDirection);

    protected native int Na_setReadingDirection (long documenthandle, int readingDirection);

    protected native int Na_getEncryptionType (long documenthandle, Integer type);

    protected native String Na_getEncryptionFilter (long documenthandle, Integer nResult);

    protected native String Na_getEncryptionSubFilter (long documenthandle, Integer nResult);

    protected native String Na_getEncryptionParam (long documenthandle, String key, Integer nResult);

    private native int Na_startEncryption(long documenthandle, EncryptionParams params,
                                            long strmhandle, int flag, Long outProgress);

    private native int Na_setZalteroDRMEncryptionParamValue(long documenthandle, String key,
                                                            String value);

    protected native int Na_getFileVersion(long documenthandle, Integer version);

    protected native int Na_getWrapperOffset(long handle, Long offset);

    protected native int Na_getWrapperData(long handle, PDFWrapperData data);

    /**
     * A second close throws 9999, because the handle is zeroed after the first success. A failing
     * native close leaves the handle as it was. Neither the page cache nor the form field is
     * touched here.
     */
    public void close() throws PDFException{
        if(0L == documentHandle) {
            throw new PDFException(9999);
        }

        int ret = Na_close(documentHandle);

        if(ret != 0) {
            throw new PDFException(ret);
        }

        documentHandle = 0;

        return;
    }

    /**
     * Closes one page's native object. Both the cache eviction and the zeroing of the page's
     * handle happen only after the native call succeeds, so a failed close leaves the page cached
     * and usable.
     */
    public void closePage(PDFPage page) throws PDFException{
        if(0L == documentHandle) {
            throw new PDFException(9999);
        }

        if(null == page || page.getHandle() == 0L) {
            throw new PDFException(-9);
        }

        int nResult = Na_closePage(page.getHandle());
        if (nResult != 0) {
            throw new PDFException(nResult);
        }

        // The page is evicted while its handle is still intact, because the cache key is read from
        // page.getHandle().
        removePageFromHash(page);
        page.setHandle(0L);

        return;
    }

    /**
     * Counts the document-level actions for one trigger. The trigger must lie within 0 to 5, or -9
     * is thrown.
     */
    public int countActions(int trigger) throws PDFException{
        if(0L == documentHandle) {
            throw new PDFException(9999);
        }

        if(trigger < TRIGGER_DOC_DO || trigger > TRIGGER_DOC_DP) {
            throw new PDFException(-9);
        }

        // The count is read back from this fresh Integer, and it is auto-unboxed on return.
        Integer integer = new Integer(0);
        int nResult = Na_countActions(documentHandle, trigger, integer);
        if (nResult != 0) {
            throw new PDFException(nResult);
        }

        return integer;
    }

    /**
     * Unlike most methods here, it declares no checked exception. A closed document or native
     * failure surfaces as an unchecked rethrow of PDFException.
     */
    public int countPages() {
        try {
            if(0L == documentHandle) {
                throw new PDFException(9999);
            }

            Integer integer = new Integer(0);
            int nResult = Na_countPages(documentHandle, integer);
            if (nResult != 0) {
                throw new PDFException(nResult);
            }

            return integer;
        } catch (PDFException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns the signature count read back from the boxed Integer. A closed document throws 9999
     * and any non-zero status is thrown.
     */
    public int countSignatures() throws PDFException
    {
        if(0L == documentHandle) {
            throw new PDFException(9999);
        }

        Integer ret = new Integer(0);
        int nResult = Na_countSignatures(documentHandle, ret);
        if(nResult != 0) {
            throw new PDFException(nResult);
        }

        return ret;
    }

    /**
     * The iterator is built with a back-reference to this document and the native iterator handle.
     */
    public PDFBookmarkIterator createBookmarkIterator() throws PDFException{
        if(0L == documentHandle) {
            throw new PDFException(9999);
        }

        Long longObj = new Long(0);
        int ret = Na_createBookmarkIterator(documentHandle, longObj);
        if (ret != 0) {
            throw new PDFException(ret);
        }

        return new PDFBookmarkIterator(this, longObj);
    }

    /**
     * Returns the cached form when one exists, even if loadForm produced it. Otherwise it creates
     * a native form and wraps it with PDFForm's non-public getForm factory. A reflection failure
     * is printed, mForm stays null, and null is returned even though the native call succeeded.
     */
    public PDFForm createForm() throws PDFException {
        if (0L == documentHandle) {
            throw new PDFException(9999);
        }

        if (mForm != null) {
            return mForm;
        }

        Long longObj = new Long(0);
        int errCode = Na_createForm(documentHandle, longObj);
        if (errCode != 0) {
            throw new PDFException(errCode);
        }

        try {
            Method method = PDFForm.class.getDeclaredMethod("getForm", PDFDocument.class, long.class);
            method.setAccessible(true);
            mForm = (PDFForm) method.invoke(PDFForm.class, PDFDocument.this, longObj);

        } catch (Exception e) {
            e.printStackTrace();

        }

        return mForm;
    }

    /**
     * Option must be 0 to 3, or -9 is thrown. The context wraps the native handle together with
     * this document, and a reflection failure is printed and yields null.
     */
    public LayerContext createLayerContext(int option) throws PDFException{
        if (0L == documentHandle) {
            throw new PDFException(9999);
        }

        if (option < 0 || option > 3) {
            throw new PDFException(-9);
        }

        Long longObj = new Long(0);
        int errCode = Na_createLayerContext(documentHandle, option, longObj);
        if (errCode != 0) {
            throw new PDFException(errCode);
        }

        LayerContext lyrCtx = null;
        // Matches a non-public LayerContext(long, PDFDocument) constructor. The boxed Long in the
        // argument array is unboxed by the reflective call.
        Class[] classTypes =
                new Class[]{long.class, PDFDocument.class};
        Object[] object = new Object[]{longObj, this };
        Constructor<LayerContext> constructor;
        try {
            constructor = LayerContext.class.getDeclaredConstructor(classTypes);
            constructor.setAccessible(true);
            try {
                lyrCtx = constructor.newInstance(object);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            constructor.setAccessible(false);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        return lyrCtx;
    }

    /**
     * The index is passed to the native layer without a local range check. The result is routed
     * through the page cache like getPage.
     */
    public PDFPage createPage(int nindex) throws PDFException{
        if(0L == documentHandle) {
            throw new PDFException(9999);
        }

        Long longObj = new Long(0);
        int nResult = Na_createPage(documentHandle, nindex, longObj);
        if (nResult != 0) {
            throw new PDFException(nResult);
        }
        // Set only after the native call succeeds, so the wrapper built on the next line is the
        // one marked as newly created.
        isPageNewCreated = true;
        return getPDFPageFromHandle(nindex, longObj);
    }

    /**
     * The page leaves the cache before the native delete, so even a failed delete has already
     * evicted it. Unlike closePage, the page's own handle is not zeroed here. PDFException is
     * rethrown unchecked.
     */
    public void deletePage(PDFPage page) {
        try {
            if(0L == documentHandle) {
                throw new PDFException(9999);
            }

            if(null == page || page.getHandle() == 0L) {
                throw new PDFException(-9);
            }

            removePageFromHash(page);
            int nResult = Na_deletePage(page.getHandle());
            if (nResult != 0) {
                throw new PDFException(nResult);
            }
        } catch (PDFException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Runs the document JavaScript for one trigger in 0 to 5. It returns false on -14 and true on
     * success, and throws for any other non-zero status.
     */
    public boolean doJavaScriptAction(int action) throws PDFException{
        if(0L == documentHandle) {
            throw new PDFException(9999);
        }

        if(action < TRIGGER_DOC_DO || action > TRIGGER_DOC_DP) {
            throw new PDFException(-9);
        }

        int nResult = Na_doJavaScriptAction(documentHandle, action);
        if (nResult != 0 && nResult != -14) {
            throw new PDFException(nResult);
        }
        else if (nResult == -14) {
            return false;
        }

        return true;
    }

    /**
     * Returns null when the native enumeration gives -14. Otherwise it wraps the root handle
     * through a non-public LayerNode(long, boolean) constructor with true as the flag, and a
     * reflection failure is printed and yields null.
     */
    public LayerNode enumLayers() throws PDFException{
        if (0L == documentHandle) {
            throw new PDFException(9999);
        }

        Long longObj = new Long(0);
        int errCode = Na_enumLayers(documentHandle, longObj);
        LayerNode lyrNode = null;
        if (errCode == -14)
        {
            return null;
        }
        else if (errCode != 0)
        {
            throw new PDFException(errCode);
        }

        Class[] classTypes =
                new Class[]{long.class, boolean.class};
        Object[] object = new Object[]{longObj, true };
        Constructor<LayerNode> constructor;
        try {
            constructor = LayerNode.class.getDeclaredConstructor(classTypes);
            constructor.setAccessible(true);
            try {
                lyrNode = constructor.newInstance(object);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            constructor.setAccessible(false);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        return lyrNode;
    }

    /**
     * The name must be non-blank and the handler valid. A handler whose mode reads as 1 is refused
     * with -1; importAnnotsFromFDF demands exactly that mode.
     */
    public void exportAnnotsToFDF(String filename, FileHandler filehandle) throws PDFException{
        if (0L == documentHandle) {
            throw new PDFException(9999);
        }
        if(null == filename || filename.trim().length() == 0) {
            throw new PDFException(-9);
        }

        if (null == filehandle || 0L == filehandle.getHandle()) {
            throw new PDFException(-9);
        }

        if( 1 == getFileMode(filehandle) ) {
            throw new PDFException(-1);
        }

        int nResult = Na_exportAnnotsToFDF(documentHandle, filename,filehandle.getHandle());
        if (nResult != 0) {
            throw new PDFException(nResult);
        }
    }

    /**
     * The trigger is checked first (-9 outside 0 to 5). A negative index then returns null without
     * any native call, and so does a -14 native status. The native action handle is turned into a
     * PDFAction by a private factory.
     */
    public PDFAction getAction(int trigger, int index) throws PDFException{
        if(0L == documentHandle) {
            throw new PDFException(9999);
        }

        if( trigger < TRIGGER_DOC_DO || trigger > TRIGGER_DOC_DP) {
            throw new PDFException(-9);
        }

        if(index < 0) {
            return null;
        }

        Long longObj = new Long(0);
        int nResult = Na_getAction(documentHandle, trigger, index, longObj);
        if (nResult != 0 && nResult != -14) {
            throw new PDFException(nResult);
        }
        else if (nResult == -14) {
            return null;
        }

        PDFAction action = null;
        Method method;
        try {
            // PDFAction.getAction is a private static factory. Its PDFException is passed on;
            // other reflection errors are printed and the method returns null.
            method = PDFAction.class.getDeclaredMethod("getAction", long.class);
            method.setAccessible(true);
            try {
                action = (PDFAction) method.invoke(null, longObj);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof PDFException) {
                    throw (PDFException) e.getCause();
                }
                e.printStackTrace();
            }

            method.setAccessible(false);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return action;
    }

    /**
     * On a closed document this throws -9, not 9999 as most methods do. A -14 status is not
     * thrown: the method returns whatever the boxed Integer holds, which starts at -1.
     */
    public int getAreaType(String privatedata) throws PDFException{
        if(0L == documentHandle) {
            throw new PDFException(-9);
        }

        if( null == privatedata || privatedata.trim().length() == 0) {
            throw new PDFException(-9);
        }

        Integer type = new Integer(-1);
        int nResult = Na_getAreaType(documentHandle,privatedata,type);
        if(nResult != 0 && nResult != -14) {
            throw new PDFException(nResult);
        }

        return type;
    }

    /**
     * Returns the display mode as an int matching the DISPLAYMODE constants, read back from the
     * boxed Integer.
     */
    public int getDisplayMode() throws PDFException{
        if(0L == documentHandle){
            throw new PDFException(9999);
        }
        Integer mode = new Integer(0);
        int nResult = Na_getDisplayMode(documentHandle, mode);
        if(nResult != 0){
            throw new PDFException(nResult);
        }
        return mode;
    }

    /**
     * The status arrives in the boxed Integer and the string as the return value. On -14 the
     * string is returned as the native call gave it, which may be null.
     */
    public String getEncryptionFilter() throws PDFException{
        if(0L == documentHandle){
            throw new PDFException(9999);
        }
        Integer nResult = new Integer(0);
        Object ret = Na_getEncryptionFilter(documentHandle, nResult);
        if(nResult != 0 && nResult != -14){
            throw new PDFException(nResult);
        }
        return (String) ret;
    }

    /**
     * The key must be non-blank. As with the filter getters, -14 is not thrown and the native
     * return value is passed through as is.
     */
    public String getEncryptionParam(String key) throws PDFException{
        if(0L == documentHandle){
            throw new PDFException(9999);
        }
        if(key == null || key.trim().length() < 1){
            throw new PDFException(-9);
        }
        Integer nResult = new Integer(0);
        Object ret = Na_getEncryptionParam(documentHandle, key, nResult);
        if(nResult != 0 && nResult != -14){
            throw new PDFException(nResult);
        }
        return (String) ret;
    }

    /**
     * Delegates to EncryptionParams' non-public static create(PDFDocument, int). Any failure,
     * including an exception raised inside that factory, is printed and turned into
     * PDFException(-1).
     */
    private EncryptionParams create(int type) throws PDFException{
        try{
            Method method = EncryptionParams.class.getDeclaredMethod("create",
                    PDFDocument.class, int.class);
            method.setAccessible(true);
            EncryptionParams ret = (EncryptionParams) method.invoke(null, PDFDocument.this, type);
            method.setAccessible(false);
            return ret;
        }catch (Exception e){
            e.printStackTrace();
            throw new PDFException(-1);
        }
    }

    /**
     * Returns null for an unencrypted document. Otherwise it builds the EncryptionParams subtype
     * for the reported encryption type through the reflective factory above.
     */
    public EncryptionParams getEncryptionParams() throws PDFException
    {
        if(0L == documentHandle)
        {
            throw new PDFException(9999);
        }

        Integer nResult = new Integer(PDFDocument.PASSWORDTYPE_NOPASSWORD);
        int ret = Na_getEncryptionType(documentHandle, nResult);
        if(ret != 0)
        {
            throw new PDFException(ret);
        }

		// The encryption type is compared with PASSWORDTYPE_NOPASSWORD, which has the same value 0
		// as ENCRYPTTYPE_NOENCRYPT, so a type of 0 yields null.
		if (nResult == PDFDocument.PASSWORDTYPE_NOPASSWORD)
		{
			return null;
		}

		EncryptionParams encParams = create(nResult.intValue());
		
		return encParams;
    }

    public String getEncryptionSubFilter() throws PDFException{
        if(0L == documentHandle){
            throw new PDFException(9999);
        }
        Integer nResult = new Integer(0);
        Object ret = Na_getEncryptionSubFilter(documentHandle, nResult);
        if(nResult != 0 && nResult != -14){
            throw new PDFException(nResult);
        }
        return (String) ret;
    }

    /**
     * Returns the raw encryption type code, matching the ENCRYPTTYPE constants, read back from the
     * boxed Integer.
     */
    public int getEncryptionType() throws PDFException{
        if(0L == documentHandle){
            throw new PDFException(9999);
        }
        Integer nResult = new Integer(0);
        int ret = Na_getEncryptionType(documentHandle, nResult);
        if(ret != 0){
            throw new PDFException(ret);
        }
        return nResult;
    }

    /**
     * Reads the handler's mode through FileHandler's non-public getFileMode. It returns -1 when
     * the lookup or the call fails. Callers compare the result with 1 or 2, so -1 passes those
     * checks, while the open factories use their own copy with a default of 2.
     */
    protected int getFileMode(FileHandler handler) {
        int mode = -1;
        Method method;
        try {
            method = FileHandler.class.getDeclaredMethod("getFileMode");
            method.setAccessible(true);
            try {
                mode = (Integer) method.invoke(handler);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

            method.setAccessible(false);
            return mode;
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        return mode;
    }

    public int getFileVersion() throws PDFException{
        if(0L == documentHandle)
        {
            throw new PDFException(9999);
        }

        Integer file_version = new Integer(0);
        int result = Na_getFileVersion(documentHandle, file_version);
        if(result != 0){
            throw new PDFException(result);
        }

        return file_version;
    }

    /**
     * Raw native handle; 0 before a real open or create and after close.
     */
    public long getHandle() {
        return documentHandle;
    }

    /**
     * Builds a metadata wrapper that holds this document. No native call is made here.
     */
    public PDFMetadata getMetadata() throws PDFException{
        if(0L == documentHandle) {
            throw new PDFException(9999);
        }

        return new PDFMetadata(this);
    }

    /**
     * Returns the non-full-screen page mode read back from the boxed Integer, which starts at -1.
     */
    public int getNonFullScreenPageMode() throws PDFException{
        if(0L == documentHandle){
            throw new PDFException(9999);
        }
        Integer mode = new Integer(-1);
        int nResult = Na_getNonFullScreenPageMode(documentHandle, mode);
        if(nResult != 0){
            throw new PDFException(nResult);
        }
        return mode;
    }

    /**
     * Returns null for a negative index or a -14 status. Otherwise it returns the cached wrapper
     * for the native page, so two calls for one index give the same object. PDFException is
     * rethrown unchecked.
     */
    public PDFPage getPage(int nindex) {
        try {
            if(0L == documentHandle) {
                throw new PDFException(9999);
            }

            if( nindex < 0) {
                return null;
            }

            Long longObj = new Long(0);
            int nResult = Na_getPage(documentHandle, nindex, longObj);
            if (nResult != 0 && nResult != -14) {
                throw new PDFException(nResult);
            }
            else if (nResult == -14) {
                return null;
            }

            return getPDFPageFromHandle(nindex, longObj);
        } catch (PDFException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns one of the PASSWORDTYPE values read back from the boxed Integer, which starts at the
     * no-password value 0.
     */
    public int getPasswordType() throws PDFException{
        if(0L == documentHandle) {
            throw new PDFException(9999);
        }
        Integer type = new Integer(PASSWORDTYPE_NOPASSWORD);
        int nResult = Na_getPasswordType(documentHandle, type);
        if(nResult != 0){
            throw new PDFException(nResult);
        }
        return type;
    }

    /**
     * Returns the print copies count read back from the boxed Integer; any non-zero status is
     * thrown.
     */
    public int getPrintCopies() throws PDFException{
        if(0L == documentHandle)  {
            throw new PDFException(9999);
        }

        Integer nCopies = new Integer(0);
        int nResult = Na_getPrintCopies(documentHandle, nCopies);

        if(nResult != 0){
            throw new PDFException(nResult);
        }

        return nCopies;

    }

    /**
     * The array comes straight from the native call. On -14 it is returned without checks, so it
     * may be null.
     */
    public int[] getPrintRanges()  throws PDFException{
        if(0L == documentHandle)  {
            throw new PDFException(9999);
        }

        Integer errorcode = new Integer(0);
        int[] ret = null;
        ret = Na_getPrintRanges(documentHandle, errorcode);
        if(errorcode != 0 && errorcode != -14){
            throw new PDFException(errorcode);
        }

        return ret;
    }

    /**
     * Unlike the other string getters here, any non-zero status, -14 included, is thrown.
     */
    public String getPrintScale() throws PDFException{
        if(0L == documentHandle) {
            throw new PDFException(9999);
        }

        Integer errorcode = new Integer(0);
        String ret= Na_getPrintScale(documentHandle, errorcode);
        if(errorcode != 0) {
            throw new PDFException(errorcode);
        }
        return ret;
    }

    /**
     * Returns READDIRECT_L2R or READDIRECT_R2L as reported by the native layer.
     */
    public int getReadingDirection() throws PDFException{
        if(0L == documentHandle){
            throw new PDFException(9999);
        }

        Integer readingDirection = new Integer(0);
        int ret = Na_getReadingDirection(documentHandle, readingDirection);
        if(ret != 0){
            throw new PDFException(ret);
        }

        return readingDirection;
    }

    /**
     * A negative index or a -14 status returns null. A zero handle after a successful native call
     * throws -1. The Signature is built through a non-public (PDFDocument, long) constructor, and
     * any reflection failure is printed and yields null.
     */
    public Signature getSignature(int index) throws PDFException
    {
        if(0L == documentHandle)
        {
            throw new PDFException(9999);
        }

        if(index < 0)
        {
            return null;
        }

        Long ret = new Long(0);
        int errCode = Na_getSignature(documentHandle, index, ret);
        if(errCode != 0)
        {
            if (-14 == errCode)
            {
                return null;
            }
            else
            {
                throw new PDFException(errCode);
            }
        }
        if(0 == ret)
        {
            throw new PDFException(-1);
        }

        Signature sign = null;
        try
        {
            Constructor<Signature> constructor = null;
            Class[] classTypes = new Class[]{PDFDocument.class, long.class};
            constructor = Signature.class.getDeclaredConstructor(classTypes);
            if(null == constructor)
            {
                return null;
            }

            constructor.setAccessible(true);

            Object[] object = new Object[]{PDFDocument.this, ret };
            try
            {
                sign = constructor.newInstance(object);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return null;
            }

            constructor.setAccessible(false);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }

        return sign;
    }

    /**
     * The key must be non-blank. The answer is read back from a fresh Boolean, which starts false,
     * and on -14 that value is returned rather than thrown.
     */
    public boolean getUIVisibility(String key) throws PDFException {
        if(0L == documentHandle){
            throw new PDFException(9999);
        }

        if(null == key || key.trim().length() == 0) {
            throw new PDFException(-9);
        }

        Boolean visibility = new Boolean(false);
        int nResult = Na_getUIVisibility(documentHandle, key, visibility);
        if(nResult != 0 && nResult != -14) {
            throw new PDFException(nResult);
        }
       return visibility;
    }

    /**
     * Returns the permission bits read back from the boxed Integer, to be tested with the
     * PERMISSION constants.
     */
    public int getUserPermissions() throws PDFException{
        if(0L == documentHandle)  {
            throw new PDFException(9999);
        }

        Integer permissions = new Integer(0);
        int ret = Na_getUserPermissions(documentHandle, permissions);
        if(ret != 0){
            throw new PDFException(ret);
        }
        return permissions;
    }

    /**
     * The native call fills a new PDFWrapperData in place. A -14 status discards it and returns
     * null.
     */
    public PDFWrapperData getWrapperData() throws PDFException{
        if(0L == documentHandle)  {
            throw new PDFException(9999);
        }

        PDFWrapperData wrapperdata = new PDFWrapperData();

        int nResult = Na_getWrapperData(documentHandle, wrapperdata);

        if(nResult != 0 && nResult != -14){
            throw new PDFException(nResult);
        }

        if(nResult == -14) {
            return null;
        }

        return wrapperdata;
    }

    /**
     * The offset starts at 0 and is returned as is on -14, so 0 can mean either case.
     */
    public long getWrapperOffset() throws PDFException{
        if(0L == documentHandle)  {
            throw new PDFException(9999);
        }

        Long offset = new Long(0);
        int ret = Na_getWrapperOffset(documentHandle, offset);
        if (ret != 0 && ret != -14) {
            throw new PDFException(ret);
        }

        return offset;
    }

    /**
     * Reports whether the document has a form, read back from a fresh Boolean. It does not consult
     * or change the cached mForm.
     */
    public boolean hasForm() throws PDFException {
        if (0L == documentHandle) {
            throw new PDFException(9999);
        }

        Boolean hasForm = new Boolean(false);
        int errCode = Na_hasForm(documentHandle, hasForm);
        if (errCode != 0) {
            throw new PDFException(errCode);
        }
        return hasForm;
    }

    /**
     * Writes the has-form answer into the boxed Boolean and returns a status code.
     */
    protected native int Na_hasForm(long documenthandle, Boolean hasForm);

    /**
     * The handler must report mode 1, or -1 is thrown. This is the reverse of exportAnnotsToFDF,
     * which rejects that mode.
     */
    public void importAnnotsFromFDF(FileHandler filehandle)  throws PDFException{
        if(0L == documentHandle) {
            throw new PDFException(9999);
        }

        if(null == filehandle || filehandle.getHandle() == 0L) {
            throw new PDFException(-9);
        }

        if(getFileMode(filehandle) != 1) {
            throw new PDFException(-1);
        }

        int nResult = Na_importAnnotsFromFDF(documentHandle, filehandle.getHandle());
        if(nResult != 0) {
            throw new PDFException(nResult);
        }
    }

    /**
     * Forwards to the native JavaScript setup for this document; any non-zero status is thrown.
     */
    public void initiateJavaScript() throws PDFException {
        if(0L == documentHandle) {
            throw new PDFException(9999);
        }

        int errCode = Na_initiateJavaScript(documentHandle);
        if (errCode != 0) {
            throw new PDFException(errCode);
        }
    }

    /**
     * The action must be non-null and the trigger within 0 to 5. The index is passed on unchecked,
     * unlike setAction and removeAction, which return false for a negative index.
     */
    public void insertAction(int trigger, int index, PDFAction action) throws PDFException{
        if(0L == documentHandle) {
            throw new PDFException(9999);
        }

        if( action == null || trigger < TRIGGER_DOC_DO || trigger > TRIGGER_DOC_DP) {
            throw new PDFException(-9);
        }

        int nResult = Na_insertAction(documentHandle, trigger, index, action.getHandle());
        if (nResult != 0) {
            throw new PDFException(nResult);
        }
    }

    /**
     * Returns the modified state read back from a fresh Boolean; any non-zero status is thrown.
     */
    public boolean isModified() throws PDFException {
        if(0L == documentHandle) {
            throw new PDFException(9999);
        }

        Boolean modified = new Boolean(false);
        int ret = Na_isModified(documentHandle, modified);
        if(ret != 0){
            throw new PDFException(ret);
        }

        return modified;
    }

    /**
     * Returns the wrapper state read back from a fresh Boolean; any non-zero status is thrown.
     */
    public boolean isWrapper() throws PDFException{
        if(0L == documentHandle){
            throw new PDFException(9999);
        }

        Boolean iswrapper = new Boolean(false);
        int nResult = Na_isWrapper(documentHandle, iswrapper);
        if(nResult != 0){
            throw new PDFException(nResult);
        }

        return iswrapper;
    }

    /**
     * The attachments wrapper is built from the native handle and then given a back-reference to
     * this document.
     */
    public PDFAttachments loadAttachments() throws PDFException{
        if(0L == documentHandle) {
            throw new PDFException(9999);
        }

        Long longObj = new Long(0);
        int ret = Na_loadAttachments(documentHandle, longObj);

        if(ret != 0) {
            throw new PDFException(ret);
        }

        PDFAttachments pdfAttachments = new PDFAttachments(longObj);
        pdfAttachments.setDocument(this);
        return pdfAttachments;
    }

    /**
     * Returns the cached form if present. A -14 status returns null without caching, so a later
     * call queries the native layer again. A reflection failure is printed and leaves mForm null.
     */
    public PDFForm loadForm() throws PDFException {
        if (0L == documentHandle) {
            throw new PDFException(9999);
        }

        if (mForm != null) {
            return mForm;
        }

        Long longObj = new Long(0);
        int errCode = Na_loadForm(documentHandle, longObj);
        if (errCode == -14) {
            return null;
        }

        if (errCode != 0) {
            throw new PDFException(errCode);
        }

        try {
            Method method = PDFForm.class.getDeclaredMethod("getForm", PDFDocument.class, long.class);
            method.setAccessible(true);
            mForm = (PDFForm) method.invoke(PDFForm.class, PDFDocument.this, longObj);

        } catch (Exception e) {
            e.printStackTrace();

        }

        return mForm;
    }

    /**
     * A negative index is refused with -9. A -14 status is not thrown, and the label is returned
     * as the native call gave it.
     */
    public String pageIndexToPageLabel(int index) throws PDFException{
        if(0L == documentHandle) {
            throw new PDFException(9999);
        }

        if(index < 0) {
            throw new PDFException(-9);
        }

        Integer nResult = new Integer(-1);

        String result = Na_pageIndexToPageLabel(documentHandle, index, nResult);

        if(nResult != 0 && nResult != -14) {
            throw new PDFException(nResult);
        }

        return (String) result;
    }

    /**
     * The label must be non-blank. The index is read back from the boxed Integer, which starts at
     * -1, and on -14 that value is returned unthrown.
     */
    public int pageLabelToPageIndex(boolean bincrement,String label) throws PDFException{
        if(0L == documentHandle) {
            throw new PDFException(9999);
        }

        if(label == null || label.trim().length() == 0) {
            throw new PDFException(-9);
        }

        Integer result = new Integer(-1);
        int nResult = Na_pageLabelToPageIndex(documentHandle, label, bincrement,result);
        if(nResult != 0 && nResult != -14) {
            throw new PDFException(nResult);
        }

        return result;
    }

    /**
     * With no cached form this throws 9999, the same code as for a closed document. The native
     * form is released first, then PDFForm's non-public clear runs, and the field is nulled even
     * if clear could not be called. After this, loadForm or createForm goes back to the native
     * layer.
     */
    public void releaseForm() throws PDFException {

        if (0L == documentHandle || null == mForm) {
            throw new PDFException(9999);
        }

        int errCode = Na_releaseForm(mForm.getHandle());
        if (errCode != 0) {
            throw new PDFException(errCode);
        }

        try {
            Method method = PDFForm.class.getDeclaredMethod("clear");
            method.setAccessible(true);
            try {
                method.invoke(mForm);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        mForm = null;
    }

    /**
     * The trigger must lie within 0 to 5. A negative index returns false without any native call.
     * The result is true on success and false on -14.
     */
    public boolean removeAction(int trigger, int index) throws PDFException{
        if(0L == documentHandle) {
            throw new PDFException(9999);
        }

        if(trigger < TRIGGER_DOC_DO || trigger > TRIGGER_DOC_DP) {
            throw new PDFException(-9);
        }

        if(index < 0) {
            return false;
        }

        int nResult = Na_removeAction(documentHandle, trigger, index);
        if(nResult != 0 && nResult != -14){
            throw new PDFException(nResult);
        }

        return (nResult == -14)? false : true;
    }

    /**
     * Removes every action for one trigger. The result is true on success and false on -14; other
     * non-zero statuses are thrown.
     */
    public boolean removeAllActions(int trigger) throws PDFException{
        if(0L == documentHandle) {
            throw new PDFException(9999);
        }

        if(trigger < TRIGGER_DOC_DO || trigger > TRIGGER_DOC_DP) {
            throw new PDFException(-9);
        }

        int nResult = Na_removeAllActions(documentHandle, trigger);
        if (nResult != 0 && nResult != -14) {
            throw new PDFException(nResult);
        }

        return (nResult == -14)? false : true;
    }

    /**
     * Re-reads the document from a new file into the same native handle. A handler whose mode
     * reads as 2 is refused with -9. The page cache and the form field are left as they are.
     */
    public void reopen(FileHandler fileread, byte[] password) throws PDFException{
        if(0L == documentHandle) {
            throw new PDFException(9999);
        }

        if(null == fileread || fileread.getHandle() == 0L) {
            throw new PDFException(-9);
        }

        if(getFileMode(fileread) == 2) {
            throw new PDFException(-9);
        }

        int ret = Na_reopen(documentHandle, fileread.getHandle(),password);

        if(ret != 0){
            throw new PDFException(ret);
        }

    }

    /**
     * Uses the native variant that takes the password as bytes. A handler whose mode reads as 1 is
     * refused with -1. wrapperData and flag are passed on without local checks.
     */
    public void saveAsWrapper(FileHandler filewriter, PDFWrapperData wrapperData, int flag, byte[] password) throws PDFException{
        if(0L == documentHandle) {
            throw new PDFException(9999);
        }

        if(null == filewriter || filewriter.getHandle() == 0L) {
            throw new PDFException(-9);
        }

        if(getFileMode(filewriter) == 1) {
            throw new PDFException(-1);
        }

        int nResult = Na_saveAsWrapperFile_New(documentHandle, filewriter.getHandle(),
                wrapperData, flag, password);

        if(nResult != 0){
            throw new PDFException(nResult);
        }

        return;
    }

    /**
     * Same checks as saveAsWrapper, but it calls the native variant that takes a String as its
     * last argument.
     */
    public void saveAsWrapperFile(FileHandler filewriter, PDFWrapperData wrapperData, int flag, String filter) throws PDFException{
        if(0L == documentHandle) {
            throw new PDFException(9999);
        }

        if(null == filewriter || filewriter.getHandle() == 0L) {
            throw new PDFException(-9);
        }

        if(getFileMode(filewriter) == 1) {
            throw new PDFException(-1);
        }

        int nResult = Na_saveAsWrapperFile(documentHandle, filewriter.getHandle(),
                wrapperData, flag, filter);

        if(nResult != 0){
            throw new PDFException(nResult);
        }

        return;
    }

    /**
     * The action must be non-null and the trigger within 0 to 5. A negative index returns false
     * without any native call. The result is false on -14 and true on success.
     */
    public boolean setAction(int trigger, int index, PDFAction action) throws PDFException {
        if(0L == documentHandle) {
            throw new PDFException(9999);
        }

        if( action == null || trigger < TRIGGER_DOC_DO || trigger > TRIGGER_DOC_DP) {
            throw new PDFException(-9);
        }

        if(index < 0) {
            return false;
        }

        int nResult = Na_setAction(documentHandle, trigger, index,action.getHandle());
        if(nResult != 0 && nResult != -14){
            throw new PDFException(nResult);
        }

        return (nResult == -14)? false : true;
    }

    /**
     * Area types from 0 to 4 are accepted together with a non-blank data string; anything else is
     * refused with -9.
     */
    public void setAreaType(String privatedata, int areatype) throws PDFException{
        if(0L == documentHandle) {
            throw new PDFException(9999);
        }

        if(null == privatedata || privatedata.trim().length() == 0
            || areatype < 0
            || areatype > 4 )
        {
            throw new PDFException(-9);
        }

        int ret = Na_setAreaType(documentHandle, privatedata, areatype);

        if(ret != 0){
            throw new PDFException(ret);
        }
    }

    /**
     * The mode goes to the native layer without a local range check; any non-zero status is
     * thrown.
     */
    public void setNonFullScreenPageMode(int mode) throws PDFException{
        if(0L == documentHandle){
            throw new PDFException(9999);
        }
        int nResult = Na_setNonFullScreenPageMode(documentHandle, mode);
        if(nResult != 0){
            throw new PDFException(nResult);
        }
    }

    /**
     * The copy count is not checked here; the native status decides, and any non-zero status is
     * thrown.
     */
    public void setPrintCopies(int copies) throws PDFException{
        if(0L == documentHandle) {
            throw new PDFException(9999);
        }

        int ret = Na_setPrintCopies(documentHandle, copies);
        if(ret != 0) {
            throw new PDFException(ret);
        }
    }

    /**
     * A null or empty array is refused with -9. Its layout is left to the native call.
     */
    public void setPrintRanges(int[] printranges) throws PDFException{
        if(0L == documentHandle) {
            throw new PDFException(9999);
        }

        if( null == printranges || printranges.length == 0) {
            throw new PDFException(-9);
        }

        int ret = Na_setPrintRanges(documentHandle, printranges);
        if(ret != 0) {
            throw new PDFException(ret);
        }
    }

    /**
     * The scale string must be non-blank. It is passed as given to the native layer.
     */
    public void setPrintScale(String size) throws PDFException{
        if(0L == documentHandle) {
            throw new PDFException(9999);
        }

        if(null == size || size.trim().length() == 0) {
            throw new PDFException(-9);
        }
        int ret = Na_setPrintScale(documentHandle, size);
        if(ret  != 0)  {
            throw new PDFException(ret);
        }
    }

    /**
     * Accepts only READDIRECT_L2R (0) or READDIRECT_R2L (1), and refuses every other value with
     * -9.
     */
    public void setReadingDirection(int  readingDirection) throws PDFException{
        if(0L == documentHandle) {
            throw new PDFException(9999);
        }

        if( READDIRECT_L2R != readingDirection && READDIRECT_R2L != readingDirection) {
            throw new PDFException(-9);
        }

        int ret = Na_setReadingDirection(documentHandle, readingDirection);
        if(ret != 0) {
            throw new PDFException(ret);
        }
    }

    /**
     * The key must be non-blank. The visibility flag is passed on as a primitive boolean.
     */
    public void setUIVisibility(String key,boolean visible) throws PDFException{
        if(0L == documentHandle){
            throw new PDFException(9999);
        }
        if(key == null || key.trim().length() == 0){
            throw new PDFException(-9);
        }
        int ret = Na_setUIVisibility(documentHandle, key, visible);
        if(ret != 0){
            throw new PDFException(ret);
        }
    }

    /**
     * The steps run in a fixed order: argument checks, the params' own check through reflection,
     * for the DRM type the push of its key/value map into the native document, the file mode
     * check, then the native start. The DRM values are therefore already set on the document even
     * when the later mode check refuses the handler.
     */
    public Progress startEncryption(EncryptionParams encparam, FileHandler ps, int flag)  throws PDFException{
        if(0L == documentHandle) {
            throw new PDFException(9999);
        }

        if( (encparam == null || encparam.getType() == PDFDocument.ENCRYPTTYPE_NOENCRYPT) || null == ps || 0L == ps.getHandle() ) {
            throw new PDFException(-9);
        }

        // Only the single values 8, 1 or 2 are accepted. SAVEFLAG_LINEARIZED and
        // SAVEFLAG_REMOVESECURITY, which startSaveToFile accepts, are refused here with -9.
        if( SAVEFLAG_OBJECTSTREAM != flag && SAVEFLAG_INCREMENTAL != flag && SAVEFLAG_NOORIGINAL != flag) {
            throw new PDFException(-9);
        }

        int errCode = 0;
        try {
            // The params object validates itself through a non-public method that returns an int
            // code, where 0 means valid. A reflection failure becomes -1.
            Method methodEncParam = EncryptionParams.class.getDeclaredMethod("checkEncryptionParams");
            methodEncParam.setAccessible(true);
            errCode = (Integer) methodEncParam.invoke(encparam);
            methodEncParam.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
            throw new PDFException(-1);
        }

        // For the DRM type, when the self-check passes, every entry of the private drmParamMap is
        // pushed to the native document before encryption starts.
        if(PDFDocument.ENCRYPTTYPE_FOXITDRM == encparam.getType() && errCode == 0){
            try{
                Field field = ZalteroDRMEncryptionParams.class.getDeclaredField("drmParamMap");
                field.setAccessible(true);
                // An unchecked cast of the private map field, read from the params object passed
                // in.
                HashMap<String,String> drmParamMap = (HashMap<String, String>) field.get(encparam);
                if(drmParamMap != null){
                    Set<Map.Entry<String, String>> entries = drmParamMap.entrySet();
                    for(Map.Entry<String,String> entry:entries){
                        // The first failing entry stops the loop, and its result reaches the
                        // check below. An empty or null map leaves the checkEncryptionParams
                        // result in place.
                        errCode = Na_setZalteroDRMEncryptionParamValue(documentHandle,entry.getKey(),entry.getValue());
                        if(errCode != 0){
                            break;
                        }
                    }
                }
                field.setAccessible(false);
            }catch (Exception e){
                e.printStackTrace();
                throw new PDFException(-1);
            }
        }

        // Reached with either the self-check code or the first failing DRM push code; a non-zero
        // value of either is thrown.
        if(errCode != 0){
            throw new PDFException(errCode);
        }

        // Mode 1 is refused with -1 only at this point, after the DRM parameters have been
        // applied.
        if(1 == getFileMode(ps)) {
            throw new PDFException(-1);
        }

        Long longObj = new Long(0);
        // The returned Progress wraps the progress handle read back from the Long; the encryption
        // work is driven through it.
        errCode = Na_startEncryption(documentHandle, encparam, ps.getHandle(), flag, longObj);
        if(errCode != 0){
            throw new PDFException(errCode);
        }

        return new Progress(longObj);
    }

    /**
     * Starts saving to the given file and returns a Progress for it. The flag must equal one of 8,
     * 1, 64, 2 or 4, and a handler whose mode reads as 1 is refused with -1. PDFException is
     * rethrown unchecked.
     */
    public Progress startSaveToFile(FileHandler filehandle, int flag)  {
        try {
            if(0L == documentHandle) {
                throw new PDFException(9999);
            }

            if( null == filehandle || 0L == filehandle.getHandle() ) {
                throw new PDFException(-9);
            }

            // The test compares for equality, so combined bits are refused: SAVEFLAG_INCREMENTAL |
            // SAVEFLAG_OBJECTSTREAM = 9 matches none of the five values and gives -9.
            if( SAVEFLAG_OBJECTSTREAM != flag && SAVEFLAG_INCREMENTAL != flag && (SAVEFLAG_LINEARIZED != flag && SAVEFLAG_NOORIGINAL != flag &&
                    SAVEFLAG_REMOVESECURITY != flag) ) {
                throw new PDFException(-9);
            }

            if(1 == getFileMode(filehandle))
            {
                throw new PDFException(-1);
            }

            Long longObj = new Long(0);
            int errCode = Na_startSaveToFile(documentHandle, filehandle.getHandle(), flag, longObj);
            if(errCode != 0) {
                throw new PDFException(errCode);
            }

            return new Progress(longObj);
        } catch (PDFException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception from methods whose signatures do not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at run time, so this cast is unchecked and the original exception is thrown
        // as is. The RuntimeException return type lets callers write "throw sneakyThrow(e)" so the
        // compiler sees the path end.
        throw (T) thrown;
    }

    /**
     * A mutable holder with public fields. getWrapperData fills a new instance through native
     * code, and the two wrapper save methods hand an instance to native code.
     */
    public static class PDFWrapperData {
        public int version				= 0;
        public String type				= null;
        public String appID  				= null;
        public String uri  				= null;
        public String description  	    = null;
    }

}
