/* Stand-in for ews-java-api 2.0 (microsoft.exchange.webservices), written for this project from its callers: the served jar cannot run on Android or Robolectric (its Apache HttpClient 4.4 clashes with the org.apache.http classes built into android.jar: NoSuchFieldError INSTANCE on load). Reads the inbox with one EWS FindItem SOAP call over okhttp3. */
package microsoft.exchange.webservices.data.core.enumeration.misc;

/**
 * Only one constant here, unlike the library's full list.
 */
public enum ExchangeVersion {
    Exchange2010_SP2
}
