package unnamed;

import java.util.Arrays;

public final class UiSupport {
    /**
     * Opens a client for one timestamp authority. The endpoint must be an http or https address;
     * the client keeps its own copy of the password.
     */
    public static TsaClient openClient(String endpoint, String identity, char[] password) throws HttpException {
        RedirectPolicy.resolveEndpoint(endpoint, Purpose.CERTIFICATE_MATERIAL);
        TsaClient client = new TsaClient();
        client.endpoint = endpoint;
        client.http = new HttpClient();
        if (identity != null) {
            CredentialPair credentials = new CredentialPair();
            credentials.username = identity;
            credentials.secret = password != null ? Arrays.copyOf(password, password.length) : new char[0];
            client.credentials = credentials;
        }
        return client;
    }
}
