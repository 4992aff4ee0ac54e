package cn.zaldero.ygoa3.main.work.well_sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.nj.wellsign.young.quill.PdfManager;
import com.nj.wellsign.young.wellsignsdk.entrance.ReturnResult;
import com.nj.wellsign.young.wellsignsdk.entrance.WellSign;
import com.zaltero.gsdk.PDFException;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.zaldero.ygoa3.AppTest;

/**
 * E-signature: the SDK's licence check refuses the app's placeholder codes, and the PDF engine is
 * not reached without a licence pair.
 */
public class WellSignTest extends AppTest {

    @Test
    public void licenceCheckRefusesThePlaceholderCodes() {
        ReturnResult result = WellSign.initializeSNKey(RuntimeEnvironment.getApplication(),
                "YOUR_WELLSIGN_SN", "YOUR_WELLSIGN_SN_KEY");
        assertEquals(-5, result.getCode());
        assertEquals("加密key解析错误", result.getMessage());
        assertNull(WellSign.getLicense_id());
        assertNull(WellSign.getUnlockCode());

        assertEquals(-1, WellSign.initializeSNKey(RuntimeEnvironment.getApplication(), "", "x").getCode());
        // without the pair the static PDF helpers do nothing
        assertEquals(0, WellSign.getPdfPageCount(RuntimeEnvironment.getApplication(), "/nowhere.pdf"));
        try {
            PdfManager.getInstance(RuntimeEnvironment.getApplication(), WellSign.getLicense_id(), WellSign.getUnlockCode());
            fail("the PDF engine opened without a licence");
        } catch (PDFException e) {
            assertEquals(PDFException.ERRCODE_PARAM, e.getLastError());
        }
    }
}
