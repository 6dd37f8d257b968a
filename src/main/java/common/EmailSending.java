/*
 * Builds and sends a stock-request e-mail over SMTPS, with the request's PDF attached, in the name
 * of the logged-in user held by LoginInfo. The mail goes to every user assigned to the request's
 * destination site. sendRequest assembles the MIME message and asks getRecipients for the
 * addresses through the supplied EntityManager, so LoginInfo.setUser must have run first. Mail
 * errors are logged and rethrown.
 */
package common;

import entity.Requestsummary;
import entity.Site;
import entity.User;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.persistence.EntityManager;
import javax.persistence.Query;

public class EmailSending {
    
    public static void sendRequest(Requestsummary rs, EntityManager manager)
            throws UnsupportedEncodingException, MessagingException {
        try {
            
            // Get attachment
            File file = new File(rs.getRequestNo() + ".pdf");
            
            // E-mail setup
            final String HOST = System.getProperty("mail.smtps.host", "smtp.mail.example");
            // Host and port can be overridden through system properties; the port is applied only
            // in the connect call below.
            final int PORT = Integer.getInteger("mail.smtps.port", 465);
            final String USERNAME = "stock.requests@mail.example";
            final String PASSWORD = "YOUR_PASSWORD";
            final String FROM = "stock.requests@mail.example";
            
            // Get system properties
            Properties p = System.getProperties();
            
            // Setup mail server
            p.put("mail.smtps.auth", "true");
            p.put("mail.transport.protocol", "smtps");
            p.put("mail.smtps.host", HOST);
            
            // getDefaultInstance returns the process-wide default session, so once one exists
            // later calls reuse it.
            Session s = Session.getDefaultInstance(p);
            
            // Create a default MimeMessage object
            MimeMessage m = new MimeMessage(s);
            
            // Set sender's e-mail and name
            m.setFrom(new InternetAddress(LoginInfo.getUser().getEmail(),
                    LoginInfo.getUser().toString()));
            // From, Sender and Reply-To all carry the current user's address and display name, so
            // replies reach that user.
            m.setSender(new InternetAddress(LoginInfo.getUser().getEmail(),
                    LoginInfo.getUser().toString()));
            m.setReplyTo(new Address[]{new InternetAddress(
                        LoginInfo.getUser().getEmail(),
                        LoginInfo.getUser().toString())
                    });
            
            // Set subject
            m.setSubject("NEW STOCK REQUEST FROM " +
                    rs.getSiteCode1().toString());
            
            // Message body
            MimeBodyPart bodypart = new MimeBodyPart();
            
            StringBuilder sb = new StringBuilder();
            // The body names the destination site (SiteCode2), while the subject names the
            // requesting site (SiteCode1).
            sb.append("To: ").append(rs.getSiteCode2().getSiteName());
            sb.append("\r\n\r\nPlease see attached file.");
            sb.append("\r\n\r\nNote: This is a system generated message.");
            
            Multipart multipart = new MimeMultipart();
            // The text part is added first so it comes before the attachment; its text is set
            // further down, which works because the multipart holds this same part object.
            multipart.addBodyPart(bodypart);
            
            // Add attachment
            MimeBodyPart attachmentPart = new MimeBodyPart();
            
            DataSource source = new FileDataSource(file);
            attachmentPart.setDataHandler(new DataHandler(source));
            attachmentPart.setFileName(file.getName());
            
            multipart.addBodyPart(attachmentPart);
            bodypart.setText(sb.toString());
            
            m.setContent(multipart);
            
            // Recipients
            m.setRecipients(Message.RecipientType.TO, EmailSending.
                    getRecipients(rs.getSiteCode2(), manager));
            
            Transport t = s.getTransport();
            
            // Connect and send
            try {
                t.connect(HOST, PORT, USERNAME, PASSWORD);
                
                t.sendMessage(m, m.getRecipients(Message.RecipientType.TO));
            } finally {
                // The transport is closed whether connecting or sending succeeds or fails.
                t.close();
            }
        }
        catch (AddressException ex) {
            // Logged and rethrown unchanged, as are other mail errors below;
            // UnsupportedEncodingException from the display names passes through unlogged.
            Logger.getLogger(EmailSending.class.getName()).
                    log(Level.SEVERE, null, ex);
            throw ex;
        }
        catch (MessagingException ex) {
            Logger.getLogger(EmailSending.class.getName()).
                    log(Level.SEVERE, null, ex);
            throw ex;
        }
    }
    
    /**
     * Loads every User whose siteCode is the given site and turns each e-mail into an
     * InternetAddress; no users gives an empty array, and a malformed address throws
     * AddressException before anything is sent.
     */
    private static Address[] getRecipients(Site s, EntityManager manager)
            throws AddressException {
        // Get recipients
        Query q = manager.createQuery("SELECT u FROM User u WHERE u.siteCode = :site");
        q.setParameter("site", s);
        List<User> userList = q.getResultList();
        Address[] address = new Address[userList.size()];
        
        for (int i = 0; i < userList.size(); i++) {
            address[i] = new InternetAddress(userList.get(i).getEmail());
        }
        
        return address;
    }
}
