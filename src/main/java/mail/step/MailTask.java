/*
 * Sends one test email over SMTPS and records its timings and traffic in an EQMailKpi. run calls
 * execute, which arms a timeout timer and calls sendMail. sendMail connects, then sends while a
 * daemon timer adds a traffic and ping sample to the KPI's raw data every second. Failures,
 * timeouts and external aborts are mapped to end ids, then finish derives RTT and throughput
 * figures from the raw data, sends the end parts and notifies the handler. abort can run on the
 * timeout timer or another thread and closes transport to break off the send; the kpi object is
 * the lock that guards raw data.
 */
package mail.step;

import android.content.Context;

import app.kernel.KpiBuilder;

import app.log.LogHelper;

import app.net2.FileUtils;
import app.net2.NetworkUtils2;
import app.net2.SpeedFormat;
import app.net2.TrafficStats2;

import com.v3d.zalveren.internal.configuration.model.scenario.step.MailStepConfig;
import com.v3d.zalveren.internal.kpi.EQRawDataBase;
import com.v3d.zalveren.internal.kpi.base.EQMailKpi;
import com.v3d.zalveren.internal.kpi.enums.EQDirection;
import com.v3d.zalveren.internal.kpi.rawdata.EQMailRawData;

import kpi.provider.KpiProviderService;

import callback.MailStepHandler;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Date;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.event.ConnectionEvent;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMultipart;

import javax.mail.Authenticator;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.event.ConnectionAdapter;
import javax.mail.event.TransportAdapter;

import javax.activation.CommandMap;
import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.activation.MailcapCommandMap;
import com.v3d.zalveren.internal.kpi.part.EQMailKpiPart;

/**
 * Serves as its own JavaMail Authenticator, so the Session built in sendMail asks this object for
 * credentials. It is also the Runnable that the executor starts on a thread.
 */
public class MailTask extends Authenticator implements Runnable{

    public final Context context;
    public final KpiProviderService stats;
    public MailStepConfig config;
    public EQMailKpi kpi;
    /**
     * Counter value and time of the previous raw data sample. Each timer tick measures its
     * interval from these two and then overwrites them.
     */
    public long lastBytes = 0;
    public long lastTime = 0;
    public MailStepHandler handler;
    /**
     * Written by abort from another thread and read by execute once sending has ended. End id 1
     * sets timedOut; any other end id sets aborted.
     */
    public boolean aborted = false;
    public boolean timedOut = false;
    public Timer startTimer;
    public Timer rawDataTimer;
    /**
     * Kept in a field so that abort can close the connection from another thread while connect or
     * send is in progress.
     */
    public Transport transport;
    /**
     * Guarded by the kpi lock. Once it is true, a sampling tick that is still running drops its
     * sample instead of adding it.
     */
    private boolean rawDataStopped = false;

    public MailTask(final Context context, final MailStepHandler handler,
                    final EQMailKpi kpi, final MailStepConfig config, final KpiProviderService stats) {
        LogHelper.info("V3D-EQ-MAIL-SSM", "Start mail task");
        this.context = context;
        this.handler = handler;
        this.config = config;
        this.stats = stats;
        this.kpi = kpi;

        // Init KPI
        this.kpi.getMailKpiPart().setServer(this.config.getOutgoingServer());
        this.kpi.getMailKpiPart().setSize(this.config.getAttachment());
        this.kpi.getMailKpiPart().setDirection(EQDirection.OUTGOING.getDataKey());

        // Registers content handlers for these MIME types on the process-wide default command map,
        // so the activation framework can write the text and multipart parts when the message goes
        // out. Each new task repeats this on the same shared map.
        MailcapCommandMap mc = (MailcapCommandMap) CommandMap.getDefaultCommandMap();
        mc.addMailcap("text/html;; x-java-content-handler=com.sun.mail.handlers.text_html");
        mc.addMailcap("text/xml;; x-java-content-handler=com.sun.mail.handlers.text_xml");
        mc.addMailcap("text/plain;; x-java-content-handler=com.sun.mail.handlers.text_plain");
        mc.addMailcap("multipart/*;; x-java-content-handler=com.sun.mail.handlers.multipart_mixed");
        mc.addMailcap("message/rfc822;; x-java-content-handler=com.sun.mail.handlers.message_rfc822");
        CommandMap.setDefaultCommandMap(mc);
    }

    /*
     * Credentials used to authenticate on the outgoing server
     */
    @Override
    public PasswordAuthentication getPasswordAuthentication() {
        // Returns the configured sender and password; sendMail also passes both to connect
        // directly.
        return new PasswordAuthentication(this.config.getFrom(), this.config.getPassword());
    }

    /*
     * Compute the rtt of the traffic test
     */
    public void computeRttStats() {

        // Zero means unset for min and max, so the first valid sample always sets both. Example:
        // RTTs 40, -1 and 20 give count 2, sum 60, avg 30, min 20 and max 40. With no valid
        // samples, all three stay 0.
        long max = 0;
        long min = 0;
        long sum = 0;
        long avg = 0;
        long count = 0;
        // Samples where the ping failed carry an RTT of -1. They are left out of the stats.
        if (kpi.getRawData() != null && kpi.getRawData().size() > 0) {
            for (EQRawDataBase rawData : kpi.getRawData()) {

                long rtt = ((EQMailRawData) rawData).getRttSize();
                if (rtt < 0) {
                    continue;
                }
                count++;

                // Sum
                sum += rtt;

                // Min
                if (min == 0 || (rtt > 0 && min > rtt)) {
                    min = rtt;
                }

                // Max
                if (max == 0 || (rtt > 0 && max < rtt)) {
                    max = rtt;
                }
            }
            if (count > 0) {
                avg = sum / count;
            }
        }

        // Fill KPIs
        if (min == 0) {
            // If min or max is still 0, for example when only zero RTTs were recorded, the average
            // is reported in its place.
            min = avg;
        }
        if (max == 0) {
            max = avg;
        }
        kpi.getMailKpiPart().setMaxRTT(max);
        kpi.getMailKpiPart().setMinRTT(min);
        kpi.getMailKpiPart().setAverageRTT(avg);
    }

    /**
     * Start the timeout timer
     */
    public final void startTimeoutTimer(final int timeout) {

        LogHelper.verbose("V3D-EQ-MAIL-SSM", "Start timeout timer");

        // We create a new timer each time because it's not possible to reuse them once cancelled
        if (startTimer != null) {
            startTimer.cancel();
        }
        // Unless stopTimeoutTimer cancels it, this timer calls abort(1) after the timeout even
        // when the send has already ended.
        startTimer = new Timer("TIMER_MailTask_StartTimeout_" + System.currentTimeMillis());

        // Abort the session once the timeout is reached
        startTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogHelper.verbose("V3D-EQ-MAIL-SSM", "Time's up!");
                // Try to abort the task session
                abort(1, "");
            }
        }, timeout * 1000);
    }

    /**
     * Stop the timeout timer
     */
    public final void stopTimeoutTimer() {
        LogHelper.verbose("V3D-EQ-MAIL-SSM", "Stop timeout timer");
        if (startTimer != null) {
            startTimer.cancel();
        }
    }

    /**
     * Abort the test task session
     */
    public void abort(int endId, String termCode) {

        LogHelper.verbose("V3D-EQ-MAIL-SSM", "abort session (" + termCode + ")");

        // End id 1 means the timeout was reached, anything else is an external abort
        if (endId == 1) {
            timedOut = true;
        } else {
            aborted = true;
        }

        // Cancel the current session
        if (transport != null) {
            try {
                transport.close();
            } catch (MessagingException e) {
                LogHelper.debugException("V3D-EQ-MAIL-SSM", e, "");
            }
        }
    }

    /**
     * Read the UID traffic
     */
    public final long readUidTraffic() {
        // Callers use only the difference between two reads of this UID counter, never a single
        // value.
        return TrafficStats2.getUidBytes(android.os.Process.myUid());
    }

    /**
     * Start raw data traffic
     */
    public final void startRawDataCollect(final URL url) {

        LogHelper.verbose("V3D-EQ-MAIL-SSM", "Start rawdata collect");

        // Use a timer to collect the raw data during the sending.
        // We create a new timer each time because it's not possible to reuse them once cancelled
        if (rawDataTimer != null) {
            rawDataTimer.cancel();
        }
        // Unlike the timeout timer, this one is a daemon. lastTime and lastBytes are reset just
        // before scheduling, so the first tick measures from this moment.
        rawDataTimer = new Timer("TIMER_MailTask_StartRawDataTask_" + System
                .currentTimeMillis(), true);
        lastTime = System.currentTimeMillis();
        lastBytes = readUidTraffic();
        // Cleared under the same kpi lock that stopRawDataCollect and each tick use.
        synchronized (kpi) {
            rawDataStopped = false;
        }

        // Start the task (1000 ms before first launch, 1000 ms between repetitions)
        rawDataTimer.schedule(new RawDataTimerTask(url), 1000, 1000);
    }

    // Task that is called during the test to measure the traffic for the current time window
    public class RawDataTimerTask extends TimerTask {

        public URL url;

        public RawDataTimerTask(final URL url) {
            this.url = url;
        }

        @Override
        public void run() {

            // Get traffic and compute throughput on this time interval
            long bytes = getTraffic(MailTask.this);
            long now = System.currentTimeMillis();
            long delta = bytes - MailTask.this.lastBytes;
            long deltaTime = now - MailTask.this.lastTime;
            setLastBytes(MailTask.this, bytes);
            setLastTime(MailTask.this, now);
            EQMailRawData currentRawData = new EQMailRawData(now, 0L, delta, deltaTime);
            LogHelper.debug("V3D-EQ-MAIL-SSM", "Bytes: " + delta + ", time: " + deltaTime + ", th: " + currentRawData
                    .getThroughput());

            // Measure current latency using a ping to the test address
            long rttTime = -1;
            try {
                // If the ping throws IOException, the RTT stays -1, and computeRttStats skips such
                // samples.
                rttTime = NetworkUtils2.pingUrl(this.url, 30000);
            } catch (IOException e) {
                LogHelper
                        .warnException("V3D-EQ-MAIL-SSM", e, "Error during the ping process (IOException)");
            }

            // Save the rawdata
            synchronized (MailTask.getKpi(MailTask.this)) {
                // The check runs under the lock because stopRawDataCollect may run during the
                // ping, and Timer.cancel does not stop a tick that is already running.
                if (MailTask.this.rawDataStopped) {
                    return;
                }
                currentRawData.setRttSize(rttTime);
                MailTask.getKpi(MailTask.this).addRawData(currentRawData);
            }
        }

    }

    public void computeThroughput() {

        // Finds the raw samples with the highest and the lowest throughput and reports the bitrate
        // of each sample's own bytes and time. Zero means unset, so the first sample always sets
        // both values, and a sample whose throughput is 0 or less cannot replace them later.
        double max = 0;
        long maxKo = 0;
        long maxTm = 0;
        double min = 0;
        long minKo = 0;
        long minTm = 0;
        // Volume and transfer time are those that sendMail recorded for the whole send; they also
        // give the average.
        long volume = kpi.getMailKpiPart().getVolume().intValue();
        long transferTime = kpi.getMailKpiPart().getDataTransferTime();

        if (kpi.getRawData() != null && kpi.getRawData().size() > 0) {
            for (EQRawDataBase rawData : kpi.getRawData()) {

                EQMailRawData mailRawData = (EQMailRawData) rawData;
                double throughput = mailRawData.getThroughput();

                // Max
                if (max == 0 || (throughput > 0 && max < throughput)) {
                    max = throughput;
                    maxKo = mailRawData.getBytesTransfered();
                    maxTm = mailRawData.getActivityTime();
                }

                // Min
                if (min == 0 || (throughput > 0 && min > throughput)) {
                    min = throughput;
                    minKo = mailRawData.getBytesTransfered();
                    minTm = mailRawData.getActivityTime();
                }
            }
        }

        // Fill KPIs
        if (maxKo == 0 || maxTm == 0) {
            maxKo = volume;
            maxTm = transferTime;
        }
        if (minKo == 0 || minTm == 0) {
            minKo = volume;
            minTm = transferTime;
        }
        kpi.getMailKpiPart().setMaxTroughput((float) SpeedFormat.computeBitrate(maxKo, maxTm));
        kpi.getMailKpiPart().setMinThroughput((float) SpeedFormat.computeBitrate(minKo, minTm));
        kpi.getMailKpiPart().setAverageThroughput((float) SpeedFormat.computeBitrate(volume, transferTime));
    }

    @Override
    public void run() {
        execute();
    }

    public void execute() {

        LogHelper.verbose("V3D-EQ-MAIL-SSM", "Start process");

        // Success is set first; the catch blocks and the abort flags below overwrite it.
        kpi.getMailKpiPart().setEndId(EQMailKpiPart.END_ID_SUCCES);

        // Start the timeout timer
        startTimeoutTimer(this.config.getTimeout());

        try {
            // Send email
            sendMail();
        } catch (AddressException e) {
            // AddressException extends MessagingException, so it has to be caught first. sendMail
            // also wraps message-building and connect failures in it, so those end as CAF, while
            // failures during the send itself end as DROP.
            LogHelper.debugException("V3D-EQ-MAIL-SSM", e, "Could not send email: CAF");
            kpi.getMailKpiPart().setEndId(EQMailKpiPart.END_ID_CAF);
            kpi.getMailKpiPart().setTerminaisonCode(e.getMessage());
        } catch (MessagingException e1) {
            LogHelper.debugException("V3D-EQ-MAIL-SSM", e1, "Could not send email: DROP");
            kpi.getMailKpiPart().setEndId(EQMailKpiPart.END_ID_DROP);
            kpi.getMailKpiPart().setTerminaisonCode(e1.getMessage());
        } catch (IOException e) {
            LogHelper.debugException("V3D-EQ-MAIL-SSM", e, "Could not send email: CAF");
            kpi.getMailKpiPart().setEndId(EQMailKpiPart.END_ID_CAF);
            kpi.getMailKpiPart().setTerminaisonCode(e.getMessage());
        }finally {
            // Stop the raw data collect
            stopRawDataCollect();
        }

        // Stop the timeout timer
        stopTimeoutTimer();

        // Update the session time
        kpi.getMailKpiPart().setSessionTime(System.currentTimeMillis() - kpi.getSessionId());

        // Fill the current network
        stats.stopKpiCollection(kpi.getNetworkInfos());

        // Timeout?
        if (aborted) {
            // aborted is checked first, so cancel wins when both flags are set. Either flag
            // overrides any error end id set above and clears its termination code.
            kpi.getMailKpiPart().setEndId(EQMailKpiPart.END_ID_CANCEL);
            kpi.getMailKpiPart().setTerminaisonCode("");
        } else if (timedOut) {
            kpi.getMailKpiPart().setEndId(EQMailKpiPart.END_ID_TIMEOUT);
            kpi.getMailKpiPart().setTerminaisonCode("");
        }

        // Finish the session
        finish();
    }

    /**
     * The order matters: both stat computations fill fields of the KPI before sendFullEndParts
     * sends it, and the handler is notified only once the KPI is complete.
     */
    public final void finish() {
        LogHelper.verbose("V3D-EQ-MAIL-SSM", "Test is finished");

        // Compute stats
        computeRttStats();

        // Compute throughput
        computeThroughput();

        // Send the kpi
        KpiBuilder.getInstance().sendFullEndParts(kpi, stats);

        handler.notifyFinished();
    }


    /**
     * Send the email, with a random attachment if one is configured
     */
    public final void sendMail() throws AddressException, MessagingException, IOException {
        LogHelper.verbose("V3D-EQ-MAIL-SSM", "Start to send the mail");

        // Create some properties and get a Session
        Properties props = new Properties();
        // The same port is used for SMTP and for the SSL socket factory, with fallback off, so the
        // connection uses TLS from the start.
        props.put("mail.smtp.host", config.getOutgoingServer());
        props.put("mail.smtp.port", config.getPort());
        props.put("mail.smtp.starttls.enable", "true");
        props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.socketFactory.port", config.getPort());
        props.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
        props.put("mail.smtp.socketFactory.fallback", "false");
        // Passing this object as the Authenticator makes the session call
        // getPasswordAuthentication whenever authentication is needed.
        Session session = Session.getInstance(props, this);
        LogHelper.debug("V3D-EQ-MAIL-SSM", "Port used: " + config.getPort());
        LogHelper.debug("V3D-EQ-MAIL-SSM", "server used: " + config.getOutgoingServer());
        LogHelper.debug("V3D-EQ-MAIL-SSM", "user used: " + config.getFrom());
        LogHelper.debug("V3D-EQ-MAIL-SSM", "pass used: ****");
        LogHelper.debug("V3D-EQ-MAIL-SSM", "destinataire used: " + config.getTo());
        LogHelper.debug("V3D-EQ-MAIL-SSM", "body used: " + config.getContent());

        // Create the url
        URL url = null;
        MimeMessage msg = null;
        try {
            // Create the url
            url = new URL("http://www.google.com");

            // Create the email
            msg = new MimeMessage(session);
            Multipart mp = new MimeMultipart();

            msg.setFrom(new InternetAddress(config.getFrom()));

            InternetAddress[] address = {new InternetAddress(config.getTo())};
            msg.setRecipients(Message.RecipientType.TO, address);
            msg.setSubject(config.getSubject());
            msg.setSentDate(new Date());

            // Create the message body part
            MimeBodyPart msgBodyPart = new MimeBodyPart();
            // Fill the message
            msgBodyPart.setText(config.getContent());

            mp.addBodyPart(msgBodyPart);

            // Create random file if needed
            if(config.getAttachment() > 0) {
                // The attachment size comes from config; a value of 0 or below sends only the text
                // body.
                File file = FileUtils.createRandomFile(context, config.getAttachment());

                // Create another body part
                MimeBodyPart attBodyPart = new MimeBodyPart();
                FileDataSource source = new FileDataSource(file){};
                attBodyPart.setDataHandler(new DataHandler(source));
                attBodyPart.setFileName((source.getName()));
                mp.addBodyPart(attBodyPart);
            }

            // Create the message from multipart
            // Set the content
            msg.setContent(mp);
        } catch (AddressException error) {
            throw error;
        } catch (MessagingException error) {
            // Any other failure while building the message is rethrown as AddressException, so
            // execute records it as CAF.
            throw new AddressException(error.getMessage());
        }

        // Get the Transport object from our session
        this.transport = session.getTransport("smtps");
        this.transport.addConnectionListener(new ConnectionAdapter() {
            @Override
            public void disconnected(ConnectionEvent e) {
                LogHelper.info("V3D-EQ-MAIL-SSM", "Connection disconnected");
            }

            @Override
            public void opened(ConnectionEvent e) {
                LogHelper.info("V3D-EQ-MAIL-SSM", "Connection opened");
            }

            @Override
            public void closed(ConnectionEvent e) {
                LogHelper.info("V3D-EQ-MAIL-SSM", "Connection closed");
            }
        });
        this.transport.addTransportListener(new TransportAdapter() {

        });
        // Send the email
        // CONNECT
        long connectTime = -1;
        try {
            connectTime = System.currentTimeMillis();
            this.transport.connect(this.config.getOutgoingServer(), config.getPort(), this.config.getFrom(), this
                    .config.getPassword());
        } catch (MessagingException e) {
            LogHelper.debugException("V3D-EQ-MAIL-SSM", e, "");
            // Connect failures are also rethrown as AddressException and therefore end as CAF.
            throw new AddressException(e.getMessage());
        } finally {
            if (connectTime > -1) {
                connectTime = System.currentTimeMillis() - connectTime;
            }
            // The login access time is the connect duration and is recorded whether connect
            // succeeded or failed.
            kpi.getMailKpiPart().setLoginAccessTime(connectTime);
        }

        // DATA SEND
        long sendTime = -1;
        long initialUid = -1;
        try {
            sendTime = System.currentTimeMillis();
            // Baseline for the volume. Raw data sampling starts before sendMessage, so the ticks
            // fall inside the send.
            initialUid = readUidTraffic();
            startRawDataCollect(url);

            if (this.transport.isConnected()) {

                this.transport.sendMessage(msg, msg.getAllRecipients());
            } else {
                // AddressException is a MessagingException, so it passes through the catch below
                // and is rethrown.
                throw new AddressException("SMTP Transport connection failed");
            }
            stopRawDataCollect();
        } catch (MessagingException e) {
            LogHelper.debugException("V3D-EQ-MAIL-SSM", e, "");
            throw e;
        } finally {
            if (sendTime > -1) {
                sendTime = System.currentTimeMillis() - sendTime;
            }
            // Transfer time and volume are recorded even on failure. The volume is the UID counter
            // difference since initialUid, so it counts all traffic of this UID during that
            // window.
            kpi.getMailKpiPart().setDataTransferTime(sendTime);
            kpi.getMailKpiPart().setVolume(readUidTraffic() - initialUid);
            // Stopping a second time has no further effect: the flag is set again, and cancelling
            // an already cancelled Timer does nothing.
            stopRawDataCollect();
            try {
                this.transport.close();
            } catch (MessagingException e) {
                LogHelper.debugException("V3D-EQ-MAIL-SSM", e, "");
            }
        }
    }

    /**
     * Stop raw data collect
     */
    public final void stopRawDataCollect() {
        LogHelper.verbose("V3D-EQ-MAIL-SSM", "Stop rawdata collect");
        synchronized (kpi) {
            // The flag is set under the kpi lock before the timer is cancelled, so a tick already
            // past its ping drops its sample.
            rawDataStopped = true;
        }
        if (rawDataTimer != null) {
            rawDataTimer.cancel();
        }
    }


    /**
     * These static accessors let RawDataTimerTask read and update the fields of this task.
     */
    public static long getTraffic(MailTask task) {
        return task.readUidTraffic();
    }

    public static long setLastBytes(MailTask task, long value) {
        return task.lastBytes = value;
    }

    public static long getLastBytes(MailTask task) {
        return task.lastBytes;
    }

    public static long setLastTime(MailTask task, long value) {
        return task.lastTime = value;
    }

    public static long getLastTime(MailTask task) {
        return task.lastTime;
    }

    public static EQMailKpi getKpi(MailTask task) {
        return task.kpi;
    }

}
