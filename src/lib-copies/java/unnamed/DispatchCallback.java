/*
 * Serves as a single Handler.Callback for several owners, chosen by type. Type 0 runs a
 * DeferredTask, 1 decodes barcode preview frames, 2 drives a TimedMessageQueue, 3 handles a
 * LockHolder timeout, 4 completes IPC requests from responses, and any other value supervises
 * service connections. owner is cast to the class its type expects, so a mismatched pair fails
 * with ClassCastException once a message reaches the cast. Each branch returns whether it consumed
 * the message, which tells the Handler whether to fall back to its own handleMessage.
 */
package unnamed;

import android.content.ComponentName;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dranomex.leader.eventreg.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class DispatchCallback implements Handler.Callback {

    public final int type;
    public final Object owner;

    public DispatchCallback(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    /**
     * Handles only what 0; with a non-null obj it reports a stray message and still returns false.
     */
    private final boolean handleTimeout(Message message) {
        if (message.what != 0) return false;
        LockHolder holder = (LockHolder) owner;
        if (message.obj == null) {
            synchronized (holder.lock) {
                throw null;
            }
        }
        StrayMessage.report();
        return false;
    }

    /**
     * Matches a response to its pending request by arg1 and completes it. Lookup, removal and
     * onRequestRemoved run in one block synchronized on the connection, and completion runs after
     * that lock is released. Responses for unknown ids are logged and still consumed, so this
     * returns true in every case.
     */
    private final boolean handleResponse(Message message) {
        int requestId = message.arg1;
        // Level 3 is Log.DEBUG, so the per-request trace appears only when debug logging is
        // enabled for this tag.
        if (Log.isLoggable("MessengerIpcClient", 3)) {
            Log.d("MessengerIpcClient", "Received response to request: " + requestId);
        }
        IpcConnection connection = (IpcConnection) owner;
        IpcRequest request;
        synchronized (connection) {
            request = (IpcRequest) connection.pendingRequests.get(requestId);
            if (request == null) {
                Log.w("MessengerIpcClient", "Received response for unknown request: " + requestId);
                return true;
            }
            connection.pendingRequests.remove(requestId);
            connection.onRequestRemoved();
        }
        Bundle data = message.getData();
        if (data.getBoolean("unsupported", false)) {
            request.fail(new ResultStatus("Not supported by GmsCore", null));
            return true;
        }
        // Kind 0 is a one-way request that succeeds only when the ack flag is set. Other kinds
        // finish with the data bundle, or with Bundle.EMPTY when it is absent, so finish never
        // receives null.
        switch (request.kind) {
            case 0:
                if (data.getBoolean("ack", false)) {
                    request.finish(null);
                    return true;
                }
                request.fail(new ResultStatus("Invalid response to one way request", null));
                return true;
            default:
                Bundle bundle = data.getBundle("data");
                request.finish(bundle == null ? Bundle.EMPTY : bundle);
                return true;
        }
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (type) {
            case 0: {
                boolean consumed = false;
                DeferredTask task = (DeferredTask) owner;
                // Only what 1 runs the task; other messages are left to the Handler.
                if (message.what == 1) {
                    task.execute();
                    consumed = true;
                }
                return consumed;
            }
            case 1:
                return handleDecode(message);
            case 2: {
                boolean handled = true;
                TimedMessageQueue queue = (TimedMessageQueue) owner;
                int what = message.what;
                if (what == 1) {
                    queue.onTimeout((TimedMessage) message.obj);
                } else {
                    // what 2 expires the message through the queue's manager yet still reports the
                    // message as not handled.
                    if (what == 2) {
                        TimedMessage timedMessage = (TimedMessage) message.obj;
                        queue.manager.expire(timedMessage);
                    }
                    handled = false;
                }
                return handled;
            }
            case 3:
                return handleTimeout(message);
            case 4:
                return handleResponse(message);
            default:
                return handleServiceConnection(message);
        }
    }

    /**
     * Decodes one preview frame for what zxing_decode and returns true for every message. Without
     * a crop rect no source is built, so the frame is reported as failed. Either way a CameraTask
     * with code 6 is then posted to the camera handler, as it also is for zxing_preview_failed.
     */
    private boolean handleDecode(Message message) {
        BarcodeDecoder decoder = (BarcodeDecoder) owner;
        FrameCallback callback = decoder.frameCallback;
        CameraController camera = decoder.camera;
        int what = message.what;
        if (what == R.id.zxing_decode) {
            FrameData frame = (FrameData) message.obj;
            Handler resultHandler = decoder.resultHandler;
            long startMillis = System.currentTimeMillis();
            Rect crop = frame.cropRect = decoder.cropRect;
            int rotation = frame.rotation;
            YuvFrameSource source;
            if (crop == null) {
                source = null;
            } else {
                byte[] data = frame.data;
                int width = frame.width;
                int height = frame.height;
                // Rotate the frame data so it is upright
                byte[] rotated;
                // Rotates the first width*height bytes, the luminance plane. For 90, each column
                // is read bottom-up into consecutive output, so a 3x2 frame with rows abc/def
                // becomes rows da/eb/fc. 270 uses the same read order but fills from the end,
                // giving cf/be/ad, and 180 just reverses the bytes. Any other rotation keeps the
                // data as is.
                if (rotation == 90) {
                    rotated = new byte[width * height];
                    int target = 0;
                    for (int x = 0; x < width; x++) {
                        for (int y = height - 1; y >= 0; y--) {
                            rotated[target] = data[y * width + x];
                            target++;
                        }
                    }
                } else if (rotation == 180) {
                    int length = width * height;
                    rotated = new byte[length];
                    int target = length - 1;
                    for (int index = 0; index < length; index++) {
                        rotated[target] = data[index];
                        target--;
                    }
                } else if (rotation == 270) {
                    int length = width * height;
                    rotated = new byte[length];
                    int target = length - 1;
                    for (int x = 0; x < width; x++) {
                        for (int y = height - 1; y >= 0; y--) {
                            rotated[target] = data[y * width + x];
                            target--;
                        }
                    }
                } else {
                    rotated = data;
                }
                Rect frameCrop = frame.cropRect;
                // A 90 or 270 turn swaps the dimensions, so the frame's height and width are
                // passed as width and height; the crop rect is used unchanged in the rotated
                // frame.
                if (rotation % 180 != 0) {
                    source = new YuvFrameSource(rotated, frame.height, frame.width, frameCrop.left, frameCrop.top, frameCrop.width(), frame.cropRect.height());
                } else {
                    source = new YuvFrameSource(rotated, frame.width, frame.height, frameCrop.left, frameCrop.top, frameCrop.width(), frame.cropRect.height());
                }
            }
            DecodeResult result = null;
            if (source != null) {
                FrameDecoder frameDecoder = decoder.frameDecoder;
                MultiTypeHolder prepared = frameDecoder.prepareSource(source);
                BarcodeReader reader = frameDecoder.reader;
                // Points are cleared before each attempt so the later copy holds only points from
                // this frame.
                frameDecoder.resultPoints.clear();
                try {
                    // Hints are set when the reader is not ready, or when it is ready but has no
                    // readers yet.
                    if (Utils.isReaderReady(reader)) {
                        if (reader.readers == null) {
                            reader.setHints(null);
                        }
                        result = reader.decode(prepared);
                    } else {
                        reader.setHints(null);
                        result = reader.decode(prepared);
                    }
                } catch (Exception e) {
                    // A frame without a readable code leaves the result empty
                } finally {
                    // Reset runs whether decoding succeeded, failed or threw.
                    reader.reset();
                }
            }
            if (result != null) {
                Log.d("zz", "Found barcode in " + (System.currentTimeMillis() - startMillis) + " ms");
                if (resultHandler != null) {
                    DecodeOutcome outcome = new DecodeOutcome();
                    outcome.result = result;
                    outcome.frame = frame;
                    Message succeeded = Message.obtain(resultHandler, R.id.zxing_decode_succeeded, outcome);
                    succeeded.setData(new Bundle());
                    succeeded.sendToTarget();
                }
            } else if (resultHandler != null) {
                Message.obtain(resultHandler, R.id.zxing_decode_failed).sendToTarget();
            }
            if (resultHandler != null) {
                ArrayList resultPoints = decoder.frameDecoder.resultPoints;
                // The points are copied into a new list, since resultPoints is cleared again on
                // the next frame.
                Message.obtain(resultHandler, R.id.zxing_possible_result_points, new ArrayList(resultPoints)).sendToTarget();
            }
            camera.cameraHandler.post(new CameraTask(camera, callback, 6, false));
        } else if (what == R.id.zxing_preview_failed) {
            camera.cameraHandler.post(new CameraTask(camera, callback, 6, false));
        }
        return true;
    }

    /**
     * what 0 releases an idle connection. A record with no clients is dropped from the map; if it
     * is bound, its pending what-1 messages are removed first, it is unbound and it is set to
     * state 2. what 1 handles the wait for the ServiceConnection callback: a record still in state
     * 3 logs an error with a stack trace and gets onServiceDisconnected. When the record has no
     * component name, a placeholder name is built from the key's package. Both branches run under
     * the connections lock; other what values return false.
     */
    private boolean handleServiceConnection(Message message) {
        boolean handled = true;
        ServiceSupervisor supervisor = (ServiceSupervisor) owner;
        HashMap connections = supervisor.connections;
        int what = message.what;
        if (what == 0) {
            synchronized (connections) {
                ServiceKey key = (ServiceKey) message.obj;
                ServiceConnectionRecord record = (ServiceConnectionRecord) supervisor.connections.get(key);
                if (record != null && record.clients.isEmpty()) {
                    if (record.bound) {
                        ServiceKey recordKey = record.key;
                        // Drops what-1 messages queued for this key on the supervisor's handler,
                        // the messages the timeout branch below handles.
                        record.supervisor.handler.removeMessages(1, recordKey);
                        ServiceSupervisor recordSupervisor = record.supervisor;
                        recordSupervisor.connectionTracker.unbind(recordSupervisor.context, record);
                        record.bound = false;
                        record.state = 2;
                    }
                    supervisor.connections.remove(key);
                }
            }
        } else if (what == 1) {
            synchronized (connections) {
                ServiceKey key = (ServiceKey) message.obj;
                ServiceConnectionRecord record = (ServiceConnectionRecord) supervisor.connections.get(key);
                if (record != null && record.state == 3) {
                    Log.e("GmsClientSupervisor",
                            "Timeout waiting for ServiceConnection callback ".concat(String.valueOf(key)), new Exception());
                    ComponentName name = record.componentName;
                    if (name == null) {
                        String packageName = key.packageName;
                        Checks.checkNotNull(packageName);
                        name = new ComponentName(packageName, "unknown");
                    }
                    record.onServiceDisconnected(name);
                }
            }
        } else {
            handled = false;
        }
        return handled;
    }
}
