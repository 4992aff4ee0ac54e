package com.zaltero.gsdk.pdf.security;

/**
 * CertificateHandler, implemented by programmer.
 */
public abstract class CertificateHandler {
    /**
     * A non-static inner class, so an instance needs an enclosing CertificateHandler, e.g.
     * handler.new CertificateInfo().
     */
    public class CertificateInfo {
        public String path;
        public byte[] password;

        public CertificateInfo() {
            path = null;
            password = null;
        }
    }

    /**
     * Callback function. Get the certificate information.
     *
     * @param  clientData   the client data.
     * @return certificate information.
     */
    public abstract CertificateInfo getCertificateInfo(Object clientData);

    /**
     * Client data, maybe used by user for identifying which document's operation.
     */
    public Object clientData = null;
}
