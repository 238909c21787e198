/*
 * Concrete subclass of BaseCertificateHash that adds no state or behavior.
 */
package unnamed;

public class DefaultCertificateHash extends BaseCertificateHash {}
