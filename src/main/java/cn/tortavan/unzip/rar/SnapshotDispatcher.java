/*
 * Spreads message snapshots over a fixed set of single-thread executors. Snapshots with the same
 * id then run on one thread, while different ids can run in parallel. dispatch picks a flow while
 * holding the lock on the flows list and records the id there. That flow's task delivers the
 * snapshot to the listener and then removes one occurrence of the id under the same lock. A flow
 * counts as busy while its id list holds any entry.
 */
package cn.tortavan.unzip.rar;

import com.liulishuo.filedownloader.message.MessageSnapshot;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.util.FileDownloadExecutors;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class SnapshotDispatcher{

    public class DispatchFlow {

        /**
         * Holds one entry per queued snapshot, so an id appears once for each snapshot not yet
         * delivered. It is guarded by the lock on flows.
         */
        public final List<Integer> snapshotIds = new ArrayList<>();
        public final Executor executor;

        public DispatchFlow(int index) {
            executor = FileDownloadExecutors.newDefaultThreadPool(1, "Flow-" + index);
        }

        public void addSnapshotId(int snapshotId) {
            snapshotIds.add(snapshotId);
        }

        public void enqueue(final MessageSnapshot snapshot) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    getListener().receive(snapshot);
                    synchronized (flows) {
                        // The cast to Integer makes remove drop the value rather than the element
                        // at that index. Removal comes after delivery, so a later snapshot with
                        // the same id still finds and reuses this flow.
                        snapshotIds.remove((Integer) snapshot.getId());
                    }
                }
            });
        }
    }

    public final List<DispatchFlow> flows;
    public final MessageSnapshotFlow.MessageReceiver listener;

    public SnapshotDispatcher(int corePoolSize, MessageSnapshotFlow.MessageReceiver listener) {
        this.listener = listener;
        flows = new ArrayList<>();
        for (int i = 0; i < corePoolSize; i++) {
            DispatchFlow flow = new DispatchFlow(i);
            flows.add(flow);
        }
    }

    MessageSnapshotFlow.MessageReceiver getListener(){
        return listener;
    }

    public void dispatch(MessageSnapshot snapshot) {
        DispatchFlow hoveringFlow = null;
        synchronized (flows) {
            int id = snapshot.getId();
            // Reuse the flow already handling this id, else take an idle or the least loaded one.
            for (DispatchFlow flow : flows) {
                if (flow.snapshotIds.contains(id)) {
                    hoveringFlow = flow;
                    break;
                }
            }
            if (hoveringFlow == null) {
                int tmpSize = 0;
                for (DispatchFlow flow : flows) {
                    if (flow.snapshotIds.size() <=0) {
                        hoveringFlow = flow;
                        break;
                    } else {
                        // A tmpSize of 0 means no candidate yet, since every size here is at least
                        // 1. With loads 3, 1, 2 the second flow is picked.
                        if (tmpSize == 0 || tmpSize > flow.snapshotIds.size()) {
                            tmpSize = flow.snapshotIds.size();
                            hoveringFlow = flow;
                        }
                    }
                }
            }
            hoveringFlow.addSnapshotId(id);
        }
        // Each flow's executor has one thread, so snapshots enqueued on the same flow run in the
        // order they were submitted.
        hoveringFlow.enqueue(snapshot);
    }

}
