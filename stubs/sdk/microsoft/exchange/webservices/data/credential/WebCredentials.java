/* Stand-in for ews-java-api 2.0 (microsoft.exchange.webservices), written for this project from its callers: the served jar cannot run on Android or Robolectric (its Apache HttpClient 4.4 clashes with the org.apache.http classes built into android.jar: NoSuchFieldError INSTANCE on load). Reads the inbox with one EWS FindItem SOAP call over okhttp3. */
package microsoft.exchange.webservices.data.credential;

/** 用户名和密码；用户名非空时以 Basic 认证发送 */
public class WebCredentials {
    private final String user;
    private final String pwd;

    /**
     * No domain argument, unlike the library.
     */
    public WebCredentials(String user, String pwd) {
        this.user = user;
        this.pwd = pwd;
    }

    public String getUser() {
        return user;
    }

    public String getPwd() {
        return pwd;
    }
}
