// Stands in for Play services' ICertData.Stub, the local side of a CertData.
package unnamed;

public abstract class CertDataStub implements CertData {
}
