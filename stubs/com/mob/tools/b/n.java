/**
 * Stand-in for the maker SDK's upload progress listener (com.mob.tools.b.n), not to be had: told
 * the bytes sent so far; an exception thrown from it aborts the upload.
 */
package com.mob.tools.b;

import java.io.IOException;

public interface n {

	void a(long uploaded) throws IOException;
}
