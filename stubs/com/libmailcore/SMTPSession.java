/*
 * Stand-in for MailCore2's com.libmailcore, over JavaMail. SMTPSession: one SMTP account (host,
 * port, connection type 1 clear / 2 STARTTLS / 4 TLS, credentials) that logs in and sends with
 * com.sun.mail.smtp.SMTPTransport; its operations run in turn on the session's worker thread.
 */
package com.libmailcore;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Properties;

import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.MimeMessage;

public class SMTPSession {
    final OperationQueue queue = new OperationQueue("SMTPSession");
    private String hostname;
    private int port = 25;
    private String username;
    private String password;
    private String oAuth2Token;
    private int authType = AuthType.AuthTypeSASLNone;
    private int connectionType = 1;
    private long timeout = 30;
    private boolean checkCertificateEnabled = true;

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String username() {
        return username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setOAuth2Token(String oAuth2Token) {
        this.oAuth2Token = oAuth2Token;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setConnectionType(int connectionType) {
        this.connectionType = connectionType;
    }

    /** Seconds to wait for the server to connect or answer. */
    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setCheckCertificateEnabled(boolean checkCertificateEnabled) {
        this.checkCertificateEnabled = checkCertificateEnabled;
    }

    public void cancelAllOperations() {
        queue.cancelAll();
    }

    /** Connects and logs in. */
    public SMTPOperation loginOperation() {
        SMTPOperation operation = new SMTPOperation(this, ErrorCode.ErrorConnection);
        operation.task = () -> connect(null).close();
        return operation;
    }

    /** Connects and logs in as the sender from. */
    public SMTPOperation checkAccountOperation(Address from) {
        SMTPOperation operation = new SMTPOperation(this, ErrorCode.ErrorConnection);
        operation.task = () -> connect(from).close();
        return operation;
    }

    /** Sends a whole message to every address of its To, Cc and Bcc fields; Bcc is not sent along. */
    public SMTPOperation sendMessageOperation(byte[] data) {
        SMTPOperation operation = new SMTPOperation(this, ErrorCode.ErrorSendMessage);
        operation.task = () -> {
            MimeMessage message = parse(data);
            javax.mail.Address[] recipients = message.getAllRecipients();
            javax.mail.Address[] from = message.getFrom();
            send(message, from == null || from.length == 0 ? null : Address.fromInternetAddress(from[0]), recipients);
        };
        return operation;
    }

    /** Sends a whole message from the envelope sender from to the given recipients. */
    public SMTPOperation sendMessageOperation(Address from, List<Address> recipients, byte[] data) {
        SMTPOperation operation = new SMTPOperation(this, ErrorCode.ErrorSendMessage);
        operation.task = () -> send(parse(data), from, Address.toInternetAddresses(recipients));
        return operation;
    }

    private static MimeMessage parse(byte[] data) throws MessagingException {
        MimeMessage message = new MimeMessage(MessageParser.SESSION, new ByteArrayInputStream(data));
        message.removeHeader("Bcc");
        return message;
    }

    private void send(MimeMessage message, Address from, javax.mail.Address[] recipients)
            throws MessagingException, MailException {
        if (recipients == null || recipients.length == 0) {
            throw new MailException(ErrorCode.ErrorNoRecipient, "The message has no recipient");
        }
        Transport transport = connect(from);
        try {
            transport.sendMessage(message, recipients);
        } finally {
            transport.close();
        }
    }

    private Transport connect(Address from) throws MessagingException {
        String protocol = connectionType == IMAPSession.ConnectionTypeTLS ? "smtps" : "smtp";
        String prefix = "mail." + protocol + ".";
        Properties properties = new Properties();
        properties.put(prefix + "host", hostname == null ? "" : hostname);
        properties.put(prefix + "port", String.valueOf(port));
        properties.put(prefix + "connectiontimeout", String.valueOf(timeout * 1000));
        properties.put(prefix + "timeout", String.valueOf(timeout * 1000));
        properties.put(prefix + "writetimeout", String.valueOf(timeout * 1000));
        if (connectionType == IMAPSession.ConnectionTypeStartTLS) {
            properties.put(prefix + "starttls.enable", "true");
            properties.put(prefix + "starttls.required", "true");
        }
        properties.put(prefix + "ssl.checkserveridentity", String.valueOf(checkCertificateEnabled));
        if (!checkCertificateEnabled) properties.put(prefix + "ssl.trust", "*");
        boolean authenticate = username != null && !username.isEmpty();
        properties.put(prefix + "auth", String.valueOf(authenticate));
        String mechanism = IMAPSession.mechanism(authType);
        if (mechanism != null) properties.put(prefix + "auth.mechanisms", mechanism);
        if (from != null && from.mailbox() != null) properties.put(prefix + "from", from.mailbox());
        String secret = authType == AuthType.AuthTypeXOAuth2 ? oAuth2Token : password;
        Transport transport = Session.getInstance(properties).getTransport(protocol);
        if (authenticate) {
            transport.connect(hostname, port, username, secret == null ? "" : secret);
        } else {
            transport.connect(hostname, port, null, null);
        }
        return transport;
    }
}
