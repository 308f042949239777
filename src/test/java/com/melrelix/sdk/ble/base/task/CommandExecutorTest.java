/*
 * Drives CommandExecutor and BaseSender the way a caller would, through public interfaces only.
 * TextCommand is the caller's ICommand. ScriptedTransport sends nothing itself: it records each
 * write and posts any scripted reply to the main looper. ScriptedProvider hands that transport to
 * the pipeline under the name "SCRIPTED", which the device also carries. Nothing arrives until the
 * test runs the looper, so each test decides exactly when replies and timeouts happen. recorder
 * turns TaskCallback calls into strings in events. The executor is a singleton, so every test
 * cancels whatever it left running.
 */
package com.melrelix.sdk.ble.base.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.melrelix.sdk.ble.base.bean.MinewDevice;
import com.melrelix.sdk.ble.base.command.CommandResult;
import com.melrelix.sdk.ble.base.command.ICommand;
import com.melrelix.sdk.ble.base.connect.IConnectionManager;
import com.melrelix.sdk.ble.base.protocol.IProtocolProvider;
import com.melrelix.sdk.ble.base.protocol.ProtocolFactory;
import com.melrelix.sdk.ble.base.scan.IScanDeviceManager;
import com.melrelix.sdk.ble.base.send.BaseSender;
import com.melrelix.sdk.ble.base.send.ISender;
import com.melrelix.sdk.ble.base.transport.ITransport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * The command pipeline as a caller drives it: the caller's own commands, and its own protocol provider
 * whose transport answers each write on the main looper, as a BLE notification would.
 */
@RunWith(RobolectricTestRunner.class)
public class CommandExecutorTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    /**
     * The type "SCRIPTED" matches ScriptedProvider's protocol name.
     */
    private final MinewDevice device = new MinewDevice("AA:BB:CC:DD:EE:01", "SCRIPTED", "FFE1");
    private final ScriptedTransport transport = new ScriptedTransport();
    private final List<String> events = new ArrayList<>();
    /**
     * Runs after every success callback. A test replaces it to act from inside that callback.
     */
    private Runnable afterSuccess = () -> { };

    @Before
    public void registerProvider() {
        // Registered before every test. A provider with the same name replaces the earlier one, so
        // repeating this does not pile up entries.
        ProtocolFactory.registerProvider(new ScriptedProvider(transport));
    }

    @After
    public void cancelLeftovers() {
        // Stops a leftover task so that its timeout or late replies cannot report into a later
        // test's events.
        CommandExecutor.getInstance().cancel();
    }

    @Test
    public void executeSendsEachCommandAndReportsParsedResultsAndProgress() {
        // "VER?" is answered in two fragments; the command completes on the second.
        transport.answer("VER?", "v7.", "1.3");
        transport.answer("BAT?", "87");

        CommandExecutor.getInstance().execute(context, device,
                Arrays.asList(new TextCommand("VER?", 2), new TextCommand("BAT?", 1)), recorder());
        // execute returns before any reply has arrived. The task counts as executing until the
        // looper delivers the replies.
        assertTrue(CommandExecutor.getInstance().isExecuting());
        idle();

        assertEquals(Arrays.asList("VER?", "BAT?"), transport.sent);
        // Progress is the percentage of commands done: 1 of 2 gives 50 and 2 of 2 gives 100. Each
        // command's success comes before its progress, and complete comes last.
        assertEquals(Arrays.asList("success VER? v7.1.3", "progress 50 1/2",
                "success BAT? 87", "progress 100 2/2", "complete"), events);
        assertFalse(CommandExecutor.getInstance().isExecuting());
        // listening() being false shows the sender called removeDataListener.
        assertFalse("the sender lets go of the transport at the end", transport.listening());
    }

    @Test
    public void failureStopsTheQueueUnlessContinueOnFailure() {
        transport.answer("A", "ERR");
        transport.answer("B", "ok");

        CommandExecutor.getInstance().execute(context, device,
                Arrays.asList(new TextCommand("A", 1), new TextCommand("B", 1)), recorder());
        idle();
        // B is never sent, because by default a failure ends the task.
        assertEquals(Arrays.asList("A"), transport.sent);
        // The failed command still reports its progress, 50 for 1 of 2, and then onError repeats
        // the failure text.
        assertEquals(Arrays.asList("failure A device said ERR", "progress 50 1/2", "error device said ERR"), events);

        transport.sent.clear();
        events.clear();
        CommandExecutor.getInstance().execute(context, device,
                Arrays.asList(new TextCommand("A", 1), new TextCommand("B", 1)), true, recorder());
        idle();
        assertEquals(Arrays.asList("A", "B"), transport.sent);
        // In continue mode every command runs, and the run ends with the first failure.
        assertEquals(Arrays.asList("failure A device said ERR", "progress 50 1/2",
                "success B ok", "progress 100 2/2", "error device said ERR"), events);
    }

    @Test
    public void unansweredCommandTimesOutAndEncodeErrorFails() {
        CommandExecutor.getInstance().execute(context, device,
                Arrays.asList(new TextCommand("SILENT", 1)), recorder());
        // TIMEOUT is 1000 ms. At 999 ms nothing has been reported, and the timeout fires on the
        // next millisecond.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TextCommand.TIMEOUT - 1));
        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Arrays.asList("failure SILENT Timeout", "progress 100 1/1", "error Timeout"), events);

        events.clear();
        CommandExecutor.getInstance().execute(context, device,
                Arrays.asList(new TextCommand(null, 1)), recorder());
        assertEquals("error Encode error: no text", events.get(events.size() - 1));
    }

    @Test
    public void cancelAndANewTaskEndTheRunningOneWithoutLateCallbacks() {
        CommandExecutor.getInstance().execute(context, device,
                Arrays.asList(new TextCommand("SILENT", 1)), recorder());
        // Starting a second task while one is running cancels the first one straight away.
        CommandExecutor.getInstance().execute(context, device,
                Arrays.asList(new TextCommand("SILENT", 1)), recorder());
        assertEquals(Arrays.asList("cancelled"), events);
        // The second task is now the one running.
        assertTrue(CommandExecutor.getInstance().isExecuting());

        CommandExecutor.getInstance().cancel();
        assertFalse(CommandExecutor.getInstance().isExecuting());
        // Looper time past both timeouts produces no failure, progress or error from either task.
        // The only new event is the cancel caused by cancel().
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TextCommand.TIMEOUT * 2));
        assertEquals(Arrays.asList("cancelled", "cancelled"), events);
    }

    @Test
    public void cancelFromTheSuccessCallbackEndsTheTaskThere() {
        transport.answer("A", "1");
        transport.answer("B", "2");
        // Cancels from inside A's success callback.
        afterSuccess = () -> CommandExecutor.getInstance().cancel();
        CommandExecutor.getInstance().execute(context, device,
                Arrays.asList(new TextCommand("A", 1), new TextCommand("B", 1)), recorder());
        idle();
        assertEquals(Arrays.asList("A"), transport.sent);
        // The cancel takes effect right there, so B is never sent and no complete follows. A's
        // progress step, which comes after the callback, is still reported.
        assertEquals(Arrays.asList("success A 1", "cancelled", "progress 50 1/2"), events);
    }

    @Test
    public void aTaskEndingWhileAnotherThreadStartsTheNextLeavesTheNextRunning() throws Exception {
        transport.answer("A", "1");
        CommandExecutor executor = CommandExecutor.getInstance();
        executor.execute(context, device, Arrays.asList(new TextCommand("A", 1)), recorder());
        // The executor's private lock is fetched by reflection so another thread can hold it at a
        // chosen moment.
        Field lockField = CommandExecutor.class.getDeclaredField("lock");
        lockField.setAccessible(true);
        Object lock = lockField.get(executor);
        Thread main = Thread.currentThread();
        CountDownLatch inside = new CountDownLatch(1);
        // The other thread is inside execute, holding its lock, when A's end asks for the lock.
        Thread other = new Thread(() -> {
            synchronized (lock) {
                inside.countDown();
                // Spins until the main thread is blocked on the lock. At that point A's reply is
                // being handled and the end of task A is waiting for the lock.
                while (main.getState() != Thread.State.BLOCKED) {
                    Thread.onSpinWait();
                }
                // The other thread already holds the lock when it calls execute, so it starts the
                // new task while A's end is still waiting.
                executor.execute(context, device, Arrays.asList(new TextCommand("SILENT", 1)), recorder());
            }
        });
        other.start();
        inside.await();
        // Delivers A's reply on the main thread. Ending A then needs the lock that the other
        // thread holds.
        idle();
        other.join();
        // When the main thread finally gets the lock, ending A must leave the other thread's new
        // task running and cancellable.
        assertTrue("the new task is still the one to cancel", executor.isExecuting());
    }

    @Test
    public void senderUsedDirectlyRunsBuilderCommandsWithTheirPauseAndStops() {
        transport.answer("A", "1");
        transport.answer("B", "2");
        // BaseSender is built directly on the transport, with no provider or executor involved.
        BaseSender sender = new BaseSender(device, transport, null);
        List<String> seen = new ArrayList<>();
        ISender.SenderListener listener = new ISender.SenderListener() {
            @Override
            public void onSuccess(String commandType, CommandResult result) {
                seen.add(commandType + "=" + result.getData());
            }

            @Override
            public void onFailure(String commandType, String error) {
                seen.add(commandType + " failed " + error);
            }

            @Override
            public void onComplete(boolean success, String errorMessage) {
                seen.add("complete " + success + " " + errorMessage);
            }
        };
        TextCommand paused = new TextCommand("A", 1);
        paused.postDelay = 100;
        // Each builder receives the sender and the target device and adds its commands through
        // addInternalCommand. Commands run in the order they were added.
        sender.addCommand((s, target) -> s.addInternalCommand(paused))
                .addCommand((s, target) -> s.addInternalCommand(new TextCommand("B", 1)))
                .setListener(listener)
                .send();
        // A's reply arrives straight away, but its postDelay of 100 ms holds B back. At 99 ms only
        // A has been sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(99));
        assertEquals(Arrays.asList("A"), transport.sent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        idle();
        // "complete true null" means the run succeeded and carries no error message.
        assertEquals(Arrays.asList("A=1", "B=2", "complete true null"), seen);

        seen.clear();
        BaseSender second = new BaseSender(device, transport, null);
        second.addInternalCommand(new TextCommand("SILENT", 1));
        second.setListener(listener).send();
        // stop before any reply arrives reports "Stopped manually" at once and lets go of the
        // transport.
        second.stop();
        assertEquals(Arrays.asList("complete false Stopped manually"), seen);
        assertFalse(transport.listening());
    }

    /**
     * Runs every main-looper task that is already due, including ones those tasks post. It does
     * not run delayed tasks whose time has not come.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TaskCallback recorder() {
        return new TaskCallback() {
            @Override
            public void onComplete() {
                events.add("complete");
            }

            @Override
            public void onError(String errorMessage) {
                events.add("error " + errorMessage);
            }

            @Override
            public void onCancelled() {
                events.add("cancelled");
            }

            @Override
            public void onProgress(int progress, int currentIndex, int totalCount) {
                events.add("progress " + progress + " " + currentIndex + "/" + totalCount);
            }

            @Override
            public void onCommandSuccess(String commandType, CommandResult result) {
                events.add("success " + commandType + " " + result.getData());
                afterSuccess.run();
            }

            @Override
            public void onCommandFailure(String commandType, String error) {
                events.add("failure " + commandType + " " + error);
            }
        };
    }

    /** A caller's command: ASCII text out, the reply is complete after a given number of fragments. */
    static class TextCommand implements ICommand {
        /**
         * Every command gets this timeout in milliseconds, and the timeout tests move the clock
         * relative to it.
         */
        static final int TIMEOUT = 1000;
        private final String text;
        private final int fragments;
        private final StringBuilder reply = new StringBuilder();
        /**
         * Counts the fragments received, which isComplete compares with the expected number.
         */
        private int received;
        int postDelay;

        TextCommand(String text, int fragments) {
            this.text = text;
            this.fragments = fragments;
        }

        @Override
        public String getCommandType() {
            return text;
        }

        @Override
        public int getTimeout() {
            return TIMEOUT;
        }

        @Override
        public byte[] encode() throws Exception {
            if (text == null) {
                throw new IllegalStateException("no text");
            }
            return text.getBytes("US-ASCII");
        }

        @Override
        public void appendFragment(byte[] data) {
            reply.append(new String(data));
            received++;
        }

        @Override
        public boolean isComplete() {
            return received >= fragments;
        }

        @Override
        public CommandResult parseResponse() {
            String answer = reply.toString();
            // A reply starting with "ERR" becomes a failure with the text "device said " plus the
            // reply. Any other reply succeeds, with the reply text as its data.
            return answer.startsWith("ERR") ? CommandResult.failure("device said " + answer) : CommandResult.success(answer);
        }

        @Override
        public void reset() {
            // Clears the buffer and the count so a command that is sent again starts from zero
            // fragments.
            reply.setLength(0);
            received = 0;
        }

        @Override
        public int getPostExecutionDelay() {
            // The pause after this command before the next one starts. It is zero unless a test
            // sets postDelay.
            return postDelay;
        }
    }

    /** The caller's transport: replies to known writes as notifications posted to the main looper. */
    static class ScriptedTransport implements ITransport {
        final List<String> sent = new ArrayList<>();
        private final Map<String, String[]> replies = new HashMap<>();
        /**
         * Posts replies to the main looper, so they arrive only when the test runs it.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        private DataListener listener;

        void answer(String command, String... fragments) {
            replies.put(command, fragments);
        }

        boolean listening() {
            return listener != null;
        }

        @Override
        public void setDataListener(DataListener callback) {
            listener = callback;
        }

        @Override
        public void removeDataListener() {
            listener = null;
        }

        @Override
        public void sendData(byte[] data) {
            String command = new String(data);
            sent.add(command);
            // A command with no script, such as "SILENT", gets no reply, which leaves the pipeline
            // to time out.
            String[] fragments = replies.get(command);
            if (fragments == null) {
                return;
            }
            for (String fragment : fragments) {
                // Each fragment is posted as its own message, in order, so a multi-fragment reply
                // arrives as separate notifications.
                handler.post(() -> {
                    // The listener is read when the message runs, not when it was posted. A reply
                    // that arrives after removeDataListener is therefore dropped.
                    if (listener != null) {
                        listener.onDataReceived(fragment.getBytes());
                    }
                });
            }
        }
    }

    /** The caller's protocol provider: only a transport, no scanning or connection of its own. */
    static class ScriptedProvider implements IProtocolProvider {
        private final ITransport transport;

        ScriptedProvider(ITransport transport) {
            this.transport = transport;
        }

        @Override
        public String getProtocolName() {
            return "SCRIPTED";
        }

        @Override
        public IScanDeviceManager createScanDeviceManager(Context context) {
            // There is no scanning or connection manager; the tests use only the transport.
            return null;
        }

        @Override
        public IConnectionManager createConnectionManager(Context context) {
            return null;
        }

        @Override
        public ITransport createTransport(MinewDevice device, Object scanData) {
            // The same transport serves every device, so one script and one sent list cover all
            // writes.
            return transport;
        }

        @Override
        public ICommand createCommand(String productId, Map<String, Object> params) {
            return null;
        }
    }
}
