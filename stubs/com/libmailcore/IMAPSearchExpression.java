/*
 * Stand-in for MailCore2's com.libmailcore, over JavaMail. IMAPSearchExpression: an IMAP SEARCH
 * criterion, held as a javax.mail.search term (null searches every message).
 */
package com.libmailcore;

import javax.mail.Flags;
import javax.mail.Message;
import javax.mail.search.AndTerm;
import javax.mail.search.BodyTerm;
import javax.mail.search.FlagTerm;
import javax.mail.search.FromStringTerm;
import javax.mail.search.HeaderTerm;
import javax.mail.search.OrTerm;
import javax.mail.search.RecipientStringTerm;
import javax.mail.search.SearchTerm;
import javax.mail.search.SubjectTerm;

public class IMAPSearchExpression {
    final SearchTerm term;

    private IMAPSearchExpression(SearchTerm term) {
        this.term = term;
    }

    public static IMAPSearchExpression searchAll() {
        return new IMAPSearchExpression(null);
    }

    public static IMAPSearchExpression searchFrom(String value) {
        return new IMAPSearchExpression(new FromStringTerm(value));
    }

    /** Messages with value in To, Cc or Bcc. */
    public static IMAPSearchExpression searchRecipient(String value) {
        return new IMAPSearchExpression(new OrTerm(new SearchTerm[]{
                new RecipientStringTerm(Message.RecipientType.TO, value),
                new RecipientStringTerm(Message.RecipientType.CC, value),
                new RecipientStringTerm(Message.RecipientType.BCC, value)}));
    }

    /** Messages with value in the subject or the body. */
    public static IMAPSearchExpression searchContent(String value) {
        return new IMAPSearchExpression(new OrTerm(new SubjectTerm(value), new BodyTerm(value)));
    }

    public static IMAPSearchExpression searchHeader(String header, String value) {
        return new IMAPSearchExpression(new HeaderTerm(header, value));
    }

    public static IMAPSearchExpression searchUnread() {
        return new IMAPSearchExpression(new FlagTerm(new Flags(Flags.Flag.SEEN), false));
    }

    public static IMAPSearchExpression searchFlagged() {
        return new IMAPSearchExpression(new FlagTerm(new Flags(Flags.Flag.FLAGGED), true));
    }

    public static IMAPSearchExpression searchAnd(IMAPSearchExpression left, IMAPSearchExpression right) {
        if (left.term == null) return right;
        if (right.term == null) return left;
        return new IMAPSearchExpression(new AndTerm(left.term, right.term));
    }

    public static IMAPSearchExpression searchOr(IMAPSearchExpression left, IMAPSearchExpression right) {
        if (left.term == null || right.term == null) return searchAll();
        return new IMAPSearchExpression(new OrTerm(left.term, right.term));
    }
}
