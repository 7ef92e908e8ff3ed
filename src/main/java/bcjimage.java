/*
 * Loads, scales, copies and filters images held in the val field, using the bcj wrapper types for
 * every value passed in or out. Pixels move as a grid: getPixels turns the image into
 * height-by-width packed RGB ints, a pure function (noirBlanc or a convolution) returns a new
 * grid, and setPixels writes that grid back. The filters bw, flou, contour and relief first copy
 * the source with set, which writes and rereads imagetmp.jpg in the working directory, so the
 * caller's image is left alone. val must be assigned before getW, getH or getPixels is called, and
 * zoomImage reports failure through bcjsystem.lastException.
 */
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public class bcjimage {
    /**
     * Converts an Image to a BufferedImage to manipulate the pixels
     */
    static BufferedImage toBufferedImage( Image img ) {
      // An image that is already a BufferedImage is returned as the same object, so a caller that
      // writes to the result, as setPixels does, changes that image in place.
      if ( img instanceof BufferedImage ) {
        return (BufferedImage) img;
      }
      img = new ImageIcon(img).getImage(); // pour attendre la lecture
      // TYPE_INT_RGB has no alpha, so transparent parts of the source stay at the buffer's initial
      // black.
      BufferedImage bimage = new BufferedImage( img.getWidth(null), img.getHeight(null),
                                                BufferedImage.TYPE_INT_RGB);
      Graphics g = bimage.createGraphics();
      g.drawImage(img, 0, 0, null);
      g.dispose();
      return bimage;
    }

    /**
     * The image this wrapper holds; it is null until setImage, zoomImage, loadImage, set or
     * setPixels assigns it.
     */
    Image val ;

    bcjimage() {}

    /**
     * Loads the file and scales it to w by h; handing the scaled instance back to the same icon
     * makes the icon wait for the scaled pixels before val is taken.
     */
    public static void setImage( bcjimage self, bcjstring filename, bcjint w, bcjint h) throws Exception {
      final ImageIcon ii = new ImageIcon(filename.val);
      ii.setImage(ii.getImage().getScaledInstance(w.val, h.val, Image.SCALE_AREA_AVERAGING));
      self.val = ii.getImage();
    }
    public static void zoomImage( bcjimage self, bcjimage img, bcjint w, bcjint h) {
      try {
        // Passing through ImageIcon waits for the scaled image, as in setImage.
        self.val = new ImageIcon(img.val.getScaledInstance(w.val, h.val, Image.SCALE_AREA_AVERAGING)).getImage();
      }
      catch(Exception exc) {
        // The error is stored rather than thrown, and self.val keeps whatever image it held
        // before.
        bcjsystem.lastException = exc;
      }
    }
    /**
     * Reads the file at its own size with no scaling; ImageIO.read returns null when no reader
     * accepts the file, and val then becomes null.
     */
    public static void loadImage( bcjimage self, bcjstring filename ) throws Exception {
      self.val = ImageIO.read(new File(filename.val));
    }

    /**
     * Image.getWidth(null) gives -1 while the width is not yet known, and getH works the same way.
     */
    public static bcjint getW(bcjimage self) {
      return new bcjint( self.val.getWidth(null) );
    }
    public static bcjint getH(bcjimage self) {
      return new bcjint( self.val.getHeight(null) );
    }

    public static void copyImageJPG(bcjstring filename, bcjstring res, bcjint rw, bcjint rh) throws Exception {
      final ImageIcon ii = new ImageIcon(filename.val);
      // Scaling happens only when both sizes are positive, so rw = 0 or rh = 0 keeps the file's
      // own size.
      if ( rw.val > 0  &&  rh.val > 0 ) {
        ii.setImage(ii.getImage().getScaledInstance(rw.val, rh.val, Image.SCALE_AREA_AVERAGING));
      }
      ImageIO.write(toBufferedImage(ii.getImage()), "JPG", new File(res.val));
    } 


    /**
     * Returns [row][column], height × width, each a packed RGB int from getRGB.
     */
    public static bcjint[][] getPixels(bcjimage self) throws Exception { 
      bcjint h = new bcjint();
      bcjint w = new bcjint();
      bcjint y = new bcjint();
      bcjint x = new bcjint();
      bcjint pix = new bcjint();
      bcjint.set(h, getH(self)); 
      bcjint.set(w, getW(self)); 
      // Rows come first, so a cell is ret[y][x], with height from getH and width from getW.
      bcjint [] []ret = new bcjint[bcjint.get(h)][bcjint.get(w)];  
      // Each cell gets its own bcjint so that the loop below fills distinct objects rather than
      // sharing one.
      for (int i = 0; i < ret.length; i++) 
        for (int j = 0; j < ret[0].length; j++)
          ret[i][j] = new bcjint();
      BufferedImage bufferedImage = toBufferedImage( self.val );
      bcjint.set(y, new bcjint(0)); 
      while (bcjboolean.get(bcjint.cmplt(y, h))) {
        bcjint.set(x, new bcjint(0)); 
        while (bcjboolean.get(bcjint.cmplt(x, w))) {
          // getRGB packs alpha in the top byte, then red, green and blue; for a TYPE_INT_RGB
          // buffer the alpha is always opaque.
          pix.val = bufferedImage.getRGB( x.val, y.val );
          bcjint.set(ret[bcjint.get(y)][bcjint.get(x)], pix); 
          bcjint.inc(x); 
        }
        bcjint.inc(y); 
      }
      return ret;
    }

    /**
     * The loops run over the image's own height and width, so pixels needs at least that many rows
     * and columns, and any extra entries are ignored.
     */
    public static void setPixels(bcjimage self, bcjint[][] pixels) {  
      bcjint h = new bcjint();
      bcjint w = new bcjint();
      bcjint y = new bcjint();
      bcjint x = new bcjint();
      bcjint.set(h, getH(self));
      bcjint.set(w, getW(self));
      BufferedImage bufferedImage = toBufferedImage( self.val );
      bcjint.set(y, new bcjint(0));
      while (bcjboolean.get(bcjint.cmplt(y, h))) {
        bcjint.set(x, new bcjint(0));
        while (bcjboolean.get(bcjint.cmplt(x, w))) {
          bufferedImage.setRGB( x.val, y.val, pixels[y.val][x.val].val );
          bcjint.inc(x);
        }
        bcjint.inc(y);
      }
      // Stores the buffer that was written, which matters when toBufferedImage had to build a new
      // one instead of returning val itself.
      self.val = bufferedImage;
    }


    /**
     * Copies b into a through a JPEG file at b's size, so a gets its own image object, the pixels
     * can shift slightly from compression, and imagetmp.jpg is overwritten on each call.
     */
    public static void set( bcjimage a, bcjimage b ) throws Exception {
      ImageIO.write(toBufferedImage(b.val), "JPG", new File("imagetmp.jpg"));
      setImage(a, new bcjstring("imagetmp.jpg"), getW(b), getH(b));
    }

    /**
     * Returns coef times o plus offset, clamped to 0..255; for example coef -40, o 1 and offset
     * 128 give 88, while coef 300, o 1 and offset 0 give 255.
     */
    public static bcjdouble ajust(bcjdouble coef, bcjdouble o, bcjdouble offset) {
      final bcjdouble ret = new bcjdouble();
      bcjdouble.set(ret, bcjdouble.add(bcjdouble.mul(coef, o), offset)); 
      if (bcjboolean.get(bcjdouble.cmplt(ret, new bcjdouble(0.0)))) 
        bcjdouble.set(ret, new bcjdouble(0.0));
      else if (bcjboolean.get(bcjdouble.cmpgt(ret, new bcjdouble(255.0)))) 
        bcjdouble.set(ret, new bcjdouble(255.0));
      return ret;
    } 

    /**
     * Applies the square matrix to each colour channel; sums are normalised
     * by the inverse of the sum of the coefficients (1 if that sum is 0),
     * then shifted by offset and clamped to 0..255.
     */
    public static bcjint[][] convolve(bcjdouble[][] mat, bcjdouble offset, bcjint[][] pixels) {  
      final bcjint y = new bcjint();
      final bcjint x = new bcjint();
      final bcjint mi = new bcjint();
      final bcjint mj = new bcjint();
      final bcjint h = new bcjint();
      final bcjint w = new bcjint();
      final bcjint o = new bcjint();
      final bcjint py = new bcjint();
      final bcjint px = new bcjint();
      final bcjint t = new bcjint();
      final bcjdouble red = new bcjdouble();
      final bcjdouble green = new bcjdouble();
      final bcjdouble blue = new bcjdouble();
      final bcjdouble c = new bcjdouble();
      // The matrix is taken as square, so its row count is used for both sides; t is the centre
      // index, 1 for a 3 by 3 matrix.
      bcjint.set(o, new bcjint(mat.length));  
      bcjint.set(t, bcjint.div(o, new bcjint(2)));  
      bcjdouble.set(c, new bcjdouble(0.0)); 
      bcjint.set(y, new bcjint(0)); 
      while (bcjboolean.get(bcjint.cmplt(y, o))) {
        bcjint.set(x, new bcjint(0)); 
        while (bcjboolean.get(bcjint.cmplt(x, o))) {
          bcjdouble.set(c, bcjdouble.add(c, mat[bcjint.get(y)][bcjint.get(x)])); 
          bcjint.inc(x); 
        }
        bcjint.inc(y); 
      }
      // A zero sum would make the inverse infinite, so 1 is used instead; contour and relief both
      // sum to 0 and get c = 1, and flou sums to about 1.
      if (bcjboolean.get(bcjdouble.cmpne(c, new bcjdouble(0.0)))) 
        bcjdouble.set(c, bcjdouble.div(new bcjdouble(1.0), c));  
      else 
        bcjdouble.set(c, new bcjdouble( 1.0 )); 
      // pixels[0] means the grid must have at least one row, and every row is taken to be as wide
      // as the first.
      bcjint.set(h, new bcjint(pixels.length));
      bcjint.set(w, new bcjint(pixels[0].length));
      final bcjint [] []ret_int = new bcjint[bcjint.get(h)][bcjint.get(w)];
      for (int i = 0; i < ret_int.length; i++) 
        for (int j = 0; j < ret_int[0].length; j++)
          ret_int[i][j] = new bcjint();

      // Channels are unpacked into double grids once per pixel, so the window loop reads plain
      // values instead of unpacking each neighbour again.
      final bcjdouble [] []redMat = new bcjdouble[bcjint.get(h)][bcjint.get(w)];
      for (int i = 0; i < redMat.length; i++) 
        for (int j = 0; j < redMat[0].length; j++)
          redMat[i][j] = new bcjdouble();
      final bcjdouble [] []greenMat = new bcjdouble[bcjint.get(h)][bcjint.get(w)];
      for (int i = 0; i < greenMat.length; i++) 
        for (int j = 0; j < greenMat[0].length; j++)
          greenMat[i][j] = new bcjdouble();
      final bcjdouble [] []blueMat = new bcjdouble[bcjint.get(h)][bcjint.get(w)];
      for (int i = 0; i < blueMat.length; i++) 
        for (int j = 0; j < blueMat[0].length; j++)
          blueMat[i][j] = new bcjdouble();

      bcjint.set(y, new bcjint(0)); 
      while (bcjboolean.get(bcjint.cmplt(y, h))) {
        bcjint.set(x, new bcjint(0)); 
        while (bcjboolean.get(bcjint.cmplt(x, w))) {
          // Indices 0, 1 and 2 of the unpacked array are stored as red, green and blue.
          final bcjint[] rgb = bcjcolor.intToRGB( pixels[bcjint.get(y)][bcjint.get(x)] );
          bcjdouble.set(redMat[bcjint.get(y)][bcjint.get(x)], bcjsystem.itod(rgb[bcjint.get(new bcjint(0))])); 
          bcjdouble.set(greenMat[bcjint.get(y)][bcjint.get(x)], bcjsystem.itod(rgb[bcjint.get(new bcjint(1))])); 
          bcjdouble.set(blueMat[bcjint.get(y)][bcjint.get(x)], bcjsystem.itod(rgb[bcjint.get(new bcjint(2))])); 
          bcjint.inc(x); 
        }
        bcjint.inc(y); 
      }

      bcjint.set(y, new bcjint(0)); 
      while (bcjboolean.get(bcjint.cmplt(y, h))) {
        bcjint.set(x, new bcjint(0)); 
        while (bcjboolean.get(bcjint.cmplt(x, w))) {
          bcjdouble.set(red, new bcjdouble(0.0)); 
          bcjdouble.set(green, new bcjdouble(0.0)); 
          bcjdouble.set(blue, new bcjdouble(0.0)); 
          // The window starts t rows above and t columns left of the current pixel; with t = 1 and
          // y = 0 the first window row is -1.
          bcjint.set(py, bcjint.sub(y, t)); 
          bcjint.set(mi, new bcjint(0)); 
          while (bcjboolean.get(bcjint.cmplt(mi, o))) {
            bcjint.set(px, bcjint.sub(x, t)); 
            bcjint.set(mj, new bcjint(0)); 
            while (bcjboolean.get(bcjint.cmplt(mj, o))) {
              // Neighbours outside the image add nothing, so a flou corner pixel only gathers
              // centre, right and lower weights, 0.6 in total, and comes out darker.
              if (bcjboolean.get(bcjboolean.and(bcjboolean.and(bcjboolean.and(bcjint.cmpge(py, new bcjint(0)), bcjint.cmplt(py, h)), bcjint.cmpge(px, new bcjint(0))), bcjint.cmplt(px, w)))) {
                bcjdouble.set(red, bcjdouble.add(red, bcjdouble.mul(mat[bcjint.get(mi)][bcjint.get(mj)], redMat[bcjint.get(py)][bcjint.get(px)]))); 
                bcjdouble.set(green, bcjdouble.add(green, bcjdouble.mul(mat[bcjint.get(mi)][bcjint.get(mj)], greenMat[bcjint.get(py)][bcjint.get(px)]))); 
                bcjdouble.set(blue, bcjdouble.add(blue, bcjdouble.mul(mat[bcjint.get(mi)][bcjint.get(mj)], blueMat[bcjint.get(py)][bcjint.get(px)]))); 
              }
              bcjint.set(px, bcjint.add(px, new bcjint(1))); 
              bcjint.inc(mj); 
            }
            bcjint.set(py, bcjint.add(py, new bcjint(1))); 
            bcjint.inc(mi); 
          }
          // Each channel sum is scaled by c, shifted by offset and clamped by ajust, then packed
          // back; results go into ret_int, so the source grid is never overwritten.
          bcjint.set(ret_int[bcjint.get(y)][bcjint.get(x)], bcjcolor.RGBToInt(bcjsystem.dtoi((ajust(red, c, offset))), bcjsystem.dtoi((ajust(green, c, offset))), bcjsystem.dtoi((ajust(blue, c, offset))))); 
          bcjint.inc(x); 
        }
        bcjint.inc(y); 
      }
      return ret_int;
    }

    /**
     * Parses n times n comma-separated numbers row by row, with j as the row and i as the column;
     * at least n times n entries are needed and any extra are ignored.
     */
    public static bcjdouble[][] genMatrice(bcjint n, bcjstring str) {  
      final bcjint k = new bcjint();
      final bcjint i = new bcjint();
      final bcjint j = new bcjint();
      final bcjdouble [] []m = new bcjdouble[bcjint.get(n)][bcjint.get(n)];  
      for (int d = 0; d < m.length; d++) 
        for (int e = 0; e < m[0].length; e++)
          m[d][e] = new bcjdouble();
      final bcjstring [] strTab = bcjsystem.getWords(str, new bcjstring(",")); 
      bcjint.set(k, new bcjint(0)); 
      bcjint.set(j, new bcjint(0)); 
      while (bcjboolean.get(bcjint.cmplt(j, n))) {
        bcjint.set(i, new bcjint(0)); 
        while (bcjboolean.get(bcjint.cmplt(i, n))) {
          // Trimming lets entries carry spaces, such as " 8.0" in the contour matrix.
          bcjdouble.set(m[bcjint.get(j)][bcjint.get(i)], bcjsystem.stod(bcjstring.trim(strTab[bcjint.get(k)])));  
          bcjint.set(k, bcjint.add(k, new bcjint(1))); 
          bcjint.inc(i); 
        }
        bcjint.inc(j); 
      }
      return m;
    } 

    public static bcjint[][] flouConvolve(bcjint[][] pixels) {  
        final bcjint n = new bcjint(3);
        // A cross of five 0.2 weights that sums to about 1, so each pixel becomes the mean of
        // itself and its four direct neighbours.
        final bcjstring str = bcjstring.add(bcjstring.add(new bcjstring("0.0,0.2,0.0,"), new bcjstring("0.2,0.2,0.2,")), new bcjstring("0.0,0.2,0.0"));  
        final bcjdouble [] []m = genMatrice(n, str); 
        return convolve(m, new bcjdouble( 0.0 ), pixels);
    } 

    public static bcjint[][] contourConvolve(bcjint[][] pixels) {  
        final bcjint n = new bcjint(3);
        // The weights sum to 0, so a flat area gives 0 and turns black, while edges stand out.
        final bcjstring str = bcjstring.add(bcjstring.add(new bcjstring("-1.0,-1.0,-1.0,"), new bcjstring("-1.0, 8.0,-1.0,")), new bcjstring("-1.0,-1.0,-1.0"));  
        final bcjdouble [] []m = genMatrice(n, str); 
        return convolve(m, new bcjdouble( 0.0 ), pixels);
    } 

    public static bcjint[][] reliefConvolve(bcjint[][] pixels) {  
        final bcjint n = new bcjint(3);
        // The weights sum to 0, and the 128 offset sent to convolve turns flat areas mid-grey,
        // with slopes lighter or darker.
        final bcjstring str = bcjstring.add(bcjstring.add(new bcjstring("-1,-1, 0,"), new bcjstring("-1, 0, 1,")), new bcjstring(" 0, 1, 1"));  
        final bcjdouble [] []m = genMatrice(n, str); 
        return convolve(m, new bcjdouble( 128.0 ), pixels);
    } 
 
    public static bcjint[][] noirBlanc( bcjint[][] pixels ) {  
     bcjint h = new bcjint();
     bcjint w = new bcjint();
     bcjint y = new bcjint();
     bcjint x = new bcjint();
     bcjint v = new bcjint();
     bcjint.set(h, new bcjint(pixels.length));
     bcjint.set(w, new bcjint(pixels[0].length));
     final bcjint [] []ret = new bcjint[bcjint.get(h)][bcjint.get(w)];  
     for (int i = 0; i < ret.length; i++) 
        for (int j = 0; j < ret[0].length; j++)
          ret[i][j] = new bcjint();
     bcjint.set(y, new bcjint(0)); 
     while (bcjboolean.get(bcjint.cmplt(y, h))) {
        bcjint.set(x, new bcjint(0)); 
        while (bcjboolean.get(bcjint.cmplt(x, w))) {
         bcjint[] rgb = bcjcolor.intToRGB(pixels[bcjint.get(y)][bcjint.get(x)]);
         // The grey level is the mean of the three channels, for example 210, 90 and 60 giving
         // 120, and it is written to all three.
         bcjint.set(v, bcjint.div(bcjint.add(bcjint.add(rgb[bcjint.get(new bcjint(0))], rgb[bcjint.get(new bcjint(1))]), rgb[bcjint.get(new bcjint(2))]), new bcjint(3)));
         bcjint.set(ret[bcjint.get(y)][bcjint.get(x)], bcjcolor.RGBToInt(v, v, v));
         bcjint.inc(x);
        }
       bcjint.inc(y);
      }
     return ret;
    }

    /**
     * bw, flou, contour and relief all follow this pattern: copy a through set, transform the
     * copy's pixel grid, and return the copy.
     */
    public static bcjimage bw( bcjimage a ) throws Exception {   
      final bcjimage ret = new bcjimage();
      set(ret, a); 
      setPixels(ret, noirBlanc(getPixels(ret)));
      return ret;
    }

    public static bcjimage flou( bcjimage a ) throws Exception {  
      final bcjimage ret = new bcjimage();
      set(ret, a); 
      setPixels(ret, flouConvolve(getPixels(ret)));
      return ret;
    }

    public static bcjimage contour( bcjimage a ) throws Exception {  
      final bcjimage ret = new bcjimage();
      set(ret, a); 
      setPixels(ret, contourConvolve(getPixels(ret)));
      return ret;
    }

    public static bcjimage relief( bcjimage a ) throws Exception {  
      final bcjimage ret = new bcjimage();
      set(ret, a); 
      setPixels(ret, reliefConvolve(getPixels(ret)));
      return ret;
    }

  }
