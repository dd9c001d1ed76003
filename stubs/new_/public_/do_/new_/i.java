// Obfuscated name for YImagePicker's OnImagePickCompleteListener.
package new_.public_.do_.new_;

public interface i extends com.ypx.imagepicker.data.OnImagePickCompleteListener {
}
