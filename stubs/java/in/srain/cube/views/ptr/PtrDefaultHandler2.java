// Stands in for PtrDefaultHandler2 of the load-more fork of ultra-ptr (1.0.11 has no such class):
// a PtrDefaultHandler that also carries the load-more callback. The stock 1.0.11 PtrFrameLayout
// only drives the refresh half.
package in.srain.cube.views.ptr;

public abstract class PtrDefaultHandler2 extends PtrDefaultHandler {

    public abstract void onLoadMoreBegin(PtrFrameLayout frame);
}
