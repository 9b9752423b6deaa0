/*
 * Stand-in for MailCore2's com.libmailcore, over JavaMail. MailException: an operation's failure,
 * with one of the ErrorCode numbers, mapped from the JavaMail exception that caused it.
 */
package com.libmailcore;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.cert.CertificateException;

import javax.mail.AuthenticationFailedException;
import javax.mail.FolderNotFoundException;
import javax.mail.MessagingException;
import javax.mail.SendFailedException;
import javax.mail.internet.AddressException;
import javax.mail.internet.ParseException;
import javax.net.ssl.SSLException;

public class MailException extends Exception {
    private final int errorCode;

    public MailException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    MailException(int errorCode, Throwable cause) {
        super(cause.getMessage() != null ? cause.getMessage() : cause.toString(), cause);
        this.errorCode = errorCode;
    }

    public int errorCode() {
        return errorCode;
    }

    /** Maps a failure to its error code; fallback is the code of the operation that failed. */
    static MailException from(Throwable error, int fallback) {
        // Unlike MailCore2, which takes its error codes from its own native protocol code, this
        // stub infers them from JavaMail exception types along the cause chain. The first match
        // wins, so any IOException counts as a connection error and any SSLException as a
        // certificate error.
        if (error instanceof MailException) return (MailException) error;
        for (Throwable cause = error; cause != null; cause = cause.getCause()) {
            if (cause instanceof AuthenticationFailedException) return new MailException(ErrorCode.ErrorAuthentication, error);
            if (cause instanceof FolderNotFoundException) return new MailException(ErrorCode.ErrorNonExistantFolder, error);
            if (cause instanceof CertificateException) return new MailException(ErrorCode.ErrorCertificate, error);
            if (cause instanceof SSLException) return new MailException(ErrorCode.ErrorCertificate, error);
            if (cause instanceof SendFailedException) return new MailException(ErrorCode.ErrorSendMessage, error);
            if (cause instanceof ParseException || cause instanceof AddressException) return new MailException(ErrorCode.ErrorParse, error);
            if (cause instanceof javax.mail.StoreClosedException || cause instanceof javax.mail.FolderClosedException
                    || cause instanceof ConnectException || cause instanceof UnknownHostException
                    || cause instanceof SocketTimeoutException || cause instanceof IOException) {
                return new MailException(ErrorCode.ErrorConnection, error);
            }
            String text = cause.getMessage();
            if (cause instanceof MessagingException && text != null && text.contains("STARTTLS")) {
                return new MailException(ErrorCode.ErrorStartTLSNotAvailable, error);
            }
            if (cause == cause.getCause()) break;
        }
        return new MailException(fallback, error);
    }
}
