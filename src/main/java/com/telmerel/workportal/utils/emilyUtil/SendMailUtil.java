/*
 * Sends mail over plain SMTP on a new background thread per call. createMessage builds a session
 * from the mail.smtp.host and mail.smtp.port system properties, with built-in defaults, and fills
 * in sender, recipient, a UTF-8 subject and the date. Each send overload then adds its body and
 * calls Transport.send. Callers get no result: any failure, from a bad address to an unreadable
 * attachment or a null file list, is only logged.
 */
package com.telmerel.workportal.utils.emilyUtil;

import android.util.Log;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * 发送邮件(董事长信箱)：经SMTP发送，可带附件，在后台线程中发送。
 * 邮件服务器取系统属性 mail.smtp.host / mail.smtp.port(默认为公司邮件服务器)。
 */
public class SendMailUtil {

    private static final String TAG = "SendMailUtil";
    //发件人
    private static final String FROM_ADD = "mobileapp@company.example";

    /**
     * 发送带附件的邮件，正文为HTML
     */
    public static void send(final List<File> files, String toAdd, String title, String text) {
        // Returns at once, so the caller cannot tell whether or when the mail went out.
        new Thread(() -> {
            try {
                MimeMessage message = createMessage(toAdd, title);
                // The HTML body is the first part, and each file becomes a further attachment part
                // in list order.
                Multipart multipart = new MimeMultipart();
                MimeBodyPart body = new MimeBodyPart();
                body.setContent(text, "text/html;charset=UTF-8");
                multipart.addBodyPart(body);
                for (File file : files) {
                    MimeBodyPart attachment = new MimeBodyPart();
                    //文件名按RFC 2231编码，中文名可还原
                    attachment.attachFile(file);
                    multipart.addBodyPart(attachment);
                }
                message.setContent(multipart);
                Transport.send(message);
            } catch (Exception e) {
                Log.e(TAG, "send mail failed", e);
            }
        }).start();
    }

    /**
     * 发送纯文本邮件
     */
    public static void send(String toAdd, String title, String text) {
        new Thread(() -> {
            try {
                MimeMessage message = createMessage(toAdd, title);
                // setText with a charset sends a text/plain body encoded as UTF-8.
                message.setText(text, "UTF-8");
                Transport.send(message);
            } catch (Exception e) {
                Log.e(TAG, "send mail failed", e);
            }
        }).start();
    }

    private static MimeMessage createMessage(String toAdd, String title) throws MessagingException {
        Properties props = new Properties();
        // The system properties are read for every message, so setting them at runtime affects
        // later sends.
        props.put("mail.smtp.host", System.getProperty("mail.smtp.host", "smtp.company.example"));
        props.put("mail.smtp.port", System.getProperty("mail.smtp.port", "25"));
        // The session carries only host and port, with no authentication properties.
        MimeMessage message = new MimeMessage(Session.getInstance(props));
        message.setFrom(new InternetAddress(FROM_ADD));
        message.setRecipient(Message.RecipientType.TO, new InternetAddress(toAdd));
        message.setSubject(title, "UTF-8");
        message.setSentDate(new Date());
        return message;
    }
}
