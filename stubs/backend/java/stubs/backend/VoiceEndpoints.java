/*
 * Part of the backend stand-in (see BackendStandIn): the endpoints of the voice input, the voice
 * call and the text-to-image room. Speech to text stands in for a recognizer: it "hears" the words
 * written in the uploaded recording's bytes (what a test's microphone recorded), and an upload
 * with none is heard as silence (an empty text). The voice call's greeting checks the caller's
 * voice allowance. Text-to-image jobs are kept per user: a job is pending on its first poll and done
 * on the next, its picture served by the stand-in (ChatEndpoints' placeholder picture). Uploads
 * (the upload server's photo endpoint) are kept and served back.
 */
package stubs.backend;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class VoiceEndpoints {

    /** The app's error code for a user past the free voice chats (VoiceCallResponseObserver). */
    static final int VOICE_LIMIT = 100044;
    /** Text2ImageJobResp.job_status of a job still drawing, and of a finished one. */
    static final int JOB_PENDING = 10;
    static final int JOB_DONE = 20;

    /** Where the stand-in serves what was uploaded (GptxApi.uploadPhoto), by id. */
    static final String UPLOAD_PATH = "stub/upload";

    private static final Map<BackendStandIn, VoiceEndpoints> INSTALLED = new ConcurrentHashMap<>();

    private final BackendStandIn backend;
    private final AtomicInteger jobIds = new AtomicInteger(500);
    /** Text-to-image jobs by job id: the owner, the prompt and how often it was polled. */
    private final Map<Integer, Map<String, Object>> jobs = new ConcurrentHashMap<>();
    /** Uploaded files by id: their content type and bytes. */
    private final Map<Integer, Object[]> uploads = new ConcurrentHashMap<>();
    private final AtomicInteger uploadIds = new AtomicInteger();
    /** The texts speech to text heard, in order (what the app sent as speech). */
    final List<String> heard = new ArrayList<>();

    private VoiceEndpoints(BackendStandIn backend) {
        this.backend = backend;
    }

    static VoiceEndpoints install(BackendStandIn backend) {
        VoiceEndpoints voice = new VoiceEndpoints(backend);
        backend.route("POST", "gptx/v1/character/stt", voice::speechToText);
        backend.route("POST", "gptx/v1/character/chat/greeting", voice::greeting);
        backend.route("POST", "gptx/v1/aigc/text-2-image/async-job", voice::createJob);
        backend.route("GET", "gptx/v1/aigc/text-2-image/job", voice::job);
        backend.route("POST", "upload/v1/photo", voice::upload);
        backend.route("GET", UPLOAD_PATH, voice::uploaded);
        INSTALLED.put(backend, voice);
        return voice;
    }

    /** The texts speech to text has heard so far, oldest first. */
    public static List<String> heardTexts() throws IOException {
        VoiceEndpoints voice = INSTALLED.get(BackendStandIn.shared());
        synchronized (voice.heard) {
            return new ArrayList<>(voice.heard);
        }
    }

    /**
     * GptxApi.transcribeCharacterVoice (a multipart upload of the recording): Voice2TextResp's text,
     * the words in the recording's bytes.
     */
    private MockResponse speechToText(RecordedRequest request) {
        if (backend.userOf(request) == null) {
            return backend.unauthorized();
        }
        MediaType type = MediaType.parse(String.valueOf(request.getHeader("Content-Type")));
        String boundary = type == null ? null : type.parameter("boundary");
        if (boundary == null) {
            return backend.envelope(400, null, "not a multipart upload");
        }
        StringBuilder text = new StringBuilder();
        int parts = 0;
        try (MultipartReader reader = new MultipartReader(request.getBody(), boundary)) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                parts++;
                for (String word : part.body().readUtf8().split("[^A-Za-z']+")) {
                    if (word.length() > 1) {
                        text.append(text.length() > 0 ? " " : "").append(word);
                    }
                }
            }
        } catch (IOException e) {
            return backend.envelope(400, null, "broken upload");
        }
        if (parts == 0) {
            return backend.envelope(400, null, "no recording");
        }
        synchronized (heard) {
            heard.add(text.toString());
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("text", text.toString());
        return backend.envelope(200, data, null);
    }

    /**
     * GptxApi.getGreeting (ChatAnswerReq with the character and chat type): the voice call's
     * greeting, for a Plus user or one in the free trial; anyone else is past the free voice chats.
     */
    private MockResponse greeting(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        JsonObject body = BackendStandIn.jsonBody(request);
        int characterId = body.has("character_id") ? body.get("character_id").getAsInt() : 0;
        Map<String, Object> profile = backend.profiles.get(userId);
        if (!Integer.valueOf(1).equals(profile.get("premium")) && !Integer.valueOf(1).equals(profile.get("in_free_trial"))) {
            return backend.envelope(VOICE_LIMIT, null, "voice chats are for Plus");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("character_id", characterId);
        return backend.envelope(200, data, null);
    }

    /** GptxApi.createText2ImageAsyncJob (Text2ImageAsyncJobReq): a new job for the prompt. */
    private MockResponse createJob(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        String prompt = BackendStandIn.string(BackendStandIn.jsonBody(request), "text_prompt");
        if (prompt == null || prompt.isBlank()) {
            return backend.envelope(400, null, "empty text_prompt");
        }
        int jobId = jobIds.incrementAndGet();
        Map<String, Object> job = new ConcurrentHashMap<>();
        job.put("user_id", userId);
        job.put("prompt", prompt);
        job.put("polls", 0);
        jobs.put(jobId, job);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("job_id", jobId);
        return backend.envelope(200, data, null);
    }

    /**
     * GptxApi.getText2ImageJob(job_id): the job's state, pending on its first poll and done (with
     * its picture's address) from the second on.
     */
    private MockResponse job(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        int jobId = BackendStandIn.intQuery(request, "job_id", 0);
        Map<String, Object> job = jobs.get(jobId);
        if (job == null || !userId.equals(job.get("user_id"))) {
            return backend.envelope(404, null, "no such job");
        }
        int polls = (Integer) job.merge("polls", 1, (a, b) -> (Integer) a + (Integer) b);
        Map<String, Object> data = new LinkedHashMap<>();
        if (polls == 1) {
            data.put("job_status", JOB_PENDING);
            data.put("job_status_desc", "drawing");
            data.put("img_link", "");
        } else {
            data.put("job_status", JOB_DONE);
            data.put("job_status_desc", "done");
            data.put("img_link", backend.url() + ChatEndpoints.PICTURE_PATH + "?job_id=" + jobId);
        }
        return backend.envelope(200, data, null);
    }

    /**
     * GptxApi.uploadPhoto(thumb, parts), the upload server (gptx.upload.host): keeps the uploaded
     * file and answers UploadPicResp's url, where the stand-in serves it back.
     */
    private MockResponse upload(RecordedRequest request) {
        if (backend.userOf(request) == null) {
            return backend.unauthorized();
        }
        MediaType type = MediaType.parse(String.valueOf(request.getHeader("Content-Type")));
        String boundary = type == null ? null : type.parameter("boundary");
        if (boundary == null) {
            return backend.envelope(400, null, "not a multipart upload");
        }
        try (MultipartReader reader = new MultipartReader(request.getBody(), boundary)) {
            MultipartReader.Part part = reader.nextPart();
            if (part == null) {
                return backend.envelope(400, null, "no file");
            }
            String partType = part.headers().get("Content-Type");
            byte[] bytes = part.body().readByteArray();
            int id = uploadIds.incrementAndGet();
            uploads.put(id, new Object[] {partType == null ? "application/octet-stream" : partType, bytes});
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("url", backend.url() + UPLOAD_PATH + "?id=" + id);
            return backend.envelope(200, data, null);
        } catch (IOException e) {
            return backend.envelope(400, null, "broken upload");
        }
    }

    /** An uploaded file, as it was uploaded. */
    private MockResponse uploaded(RecordedRequest request) {
        Object[] upload = uploads.get(BackendStandIn.intQuery(request, "id", 0));
        if (upload == null) {
            return backend.envelope(404, null, "no such upload").setResponseCode(404);
        }
        return new MockResponse().setHeader("Content-Type", upload[0]).setBody(new okio.Buffer().write((byte[]) upload[1]));
    }
}
