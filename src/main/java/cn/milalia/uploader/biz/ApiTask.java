package cn.milalia.uploader.biz;

/**
 * Runs one server request on its own thread. Whatever doRequest throws (a RuntimeException keeps
 * its message) goes to onError on that thread; results are handed on through a Handler.Callback.
 */
public abstract class ApiTask extends Thread {

	public ApiTask(String name) {
		super(name);
	}

	@Override
	public void run() {
		try {
			doRequest();
		} catch (Throwable t) {
			onError(t);
		}
	}

	protected abstract void doRequest() throws Throwable;

	protected abstract void onError(Throwable t);

}
