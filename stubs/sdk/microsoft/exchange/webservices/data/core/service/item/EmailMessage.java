/* Stand-in for ews-java-api 2.0 (microsoft.exchange.webservices), written for this project from its callers: the served jar cannot run on Android or Robolectric (its Apache HttpClient 4.4 clashes with the org.apache.http classes built into android.jar: NoSuchFieldError INSTANCE on load). Reads the inbox with one EWS FindItem SOAP call over okhttp3. */
package microsoft.exchange.webservices.data.core.service.item;

import microsoft.exchange.webservices.data.property.complex.EmailAddress;

import java.util.Date;

/** 邮件：另有发件人和是否已读 */
public class EmailMessage extends Item {
    private final EmailAddress from;
    private final Boolean isRead;

    /**
     * Takes parsed values; the library's constructor takes an ExchangeService.
     */
    public EmailMessage(String subject, Date dateTimeReceived, EmailAddress from, Boolean isRead) {
        super(subject, dateTimeReceived);
        this.from = from;
        this.isRead = isRead;
    }

    public EmailAddress getFrom() {
        return from;
    }

    public Boolean getIsRead() {
        return isRead;
    }
}
