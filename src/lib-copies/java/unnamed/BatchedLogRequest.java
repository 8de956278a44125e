/*
 * Value object wrapping a list of log requests, with equality, hash and text form all based on
 * that list's contents.
 */
package unnamed;

import java.util.ArrayList;

public final class BatchedLogRequest extends AbstractBatchedLogRequest
{
    public final ArrayList logRequests;

    public BatchedLogRequest(ArrayList arrayList)
    {
        logRequests = arrayList;
    }

    public boolean equals(Object obj)
    {
        if(obj == this)
            return true;
        if(obj instanceof AbstractBatchedLogRequest)
        {
            return logRequests.equals(((BatchedLogRequest)obj).logRequests);
        } else
        {
            return false;
        }
    }

    public int hashCode()
    {
        // Equal lists give equal list hashes, so XORing a fixed constant keeps hashCode consistent
        // with equals.
        return logRequests.hashCode() ^ 0xf4243;
    }

    public String toString()
    {
        return (new StringBuilder("BatchedLogRequest{logRequests=")).append(logRequests).append("}").toString();
    }
}
