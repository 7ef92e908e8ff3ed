// par defaut les numeros de colonne et ligne commencent à 0 comme les tableaux
public class bcjarraytools{
	/**
	 * Grid of cells indexed [line][column], zero-based. Each slot holds its own bcjstring object
	 * from alloc, and most writers update the slot with bcjstring.set, so cells must be allocated
	 * before any set.
	 */
	bcjstring[][] tVal;
	/**
	 * Column names, one per column after alloc. setCol can replace this array with one of a
	 * different length, because it uses however many comma-separated words it is given.
	 */
	bcjstring[] tCol;
	/**
	 * Pending statistic entries, each a string of fields joined by "¤". The first field is the
	 * line key; the rest are column/value pairs. addStat fills it, stopStat reads it, and alloc
	 * and startStat empty it.
	 */
	bcjstringvector vStat=new bcjstringvector();

	/**
	 * Leaves tVal and tCol null, so alloc, importFile, set or tableToArray must run before any
	 * method that reads the grid.
	 */
	bcjarraytools(){}
	
	public static void setCell(bcjarraytools tab, bcjint line, bcjint col, bcjstring val){
		// Writes into the cell object already in the grid, so the cell must have been created by
		// alloc; out-of-range indices throw ArrayIndexOutOfBoundsException.
		bcjstring.set(tab.tVal[bcjint.get(line)][bcjint.get(col)],val);
	}

	public static bcjstring getCell(bcjarraytools tab, bcjint line, bcjint col){
		return tab.tVal[bcjint.get(line)][bcjint.get(col)];
	}

	public static void setCol(bcjarraytools tab, bcjstring col){
		// Names must not contain commas, or the split yields more names than there are columns.
		tab.tCol=bcjsystem.getWords(col,new bcjstring(","));
	}

	public static bcjint getNbCol(bcjarraytools tab){
		return new bcjint(tab.tVal[0].length);
	}

	/**
	 * Linear search by exact name through tCol that returns the index of the first match. For
	 * example, names "id,nom,prix" and col "prix" return 2.
	 */
	public static bcjint getNumCol(bcjarraytools tab, bcjstring col){
		bcjint i=new bcjint();
		bcjint max=new bcjint();
		bcjint.set(max,getNbCol(tab));
		bcjint.set(i,new bcjint(0));
		while (bcjboolean.get(bcjint.cmplt(i,max))){
			if (bcjboolean.get(bcjstring.cmpeq(tab.tCol[bcjint.get(i)],col))){
				return i;
			}
			bcjint.inc(i);
		}
		// No match returns -1; sortColName passes that straight to sort, where indexing column -1
		// throws.
		return bcjint.neg(new bcjint(1));
	}
	
	public static bcjint getNbLine(bcjarraytools tab){
		return new bcjint(tab.tVal.length);
	}

	public static void permutLine(bcjarraytools tab, bcjint line1,bcjint line2){
		
		bcjint col=new bcjint();
		bcjint nbCol=new bcjint();		
		bcjstring cell=new bcjstring();

		// Swapping a line with itself would change nothing, so the cell loop is skipped.
		if (bcjboolean.get(bcjint.cmpeq(line1,line2))){
			return;
		}

		bcjint.set(nbCol,getNbCol(tab));
		
		bcjint.set(col,new bcjint(0));
		while (bcjboolean.get(bcjint.cmplt(col,nbCol))){
			// The temporary cell holds line1's value before line1 is overwritten; without it both
			// lines would end with line2's values.
			bcjstring.set(cell,tab.tVal[bcjint.get(line1)][bcjint.get(col)]);

			bcjstring.set(tab.tVal[bcjint.get(line1)][bcjint.get(col)],tab.tVal[bcjint.get(line2)][bcjint.get(col)]);

			bcjstring.set(tab.tVal[bcjint.get(line2)][bcjint.get(col)],cell);			
			bcjint.inc(col);				
		}
	}


	public static bcjstring stringToDate(bcjstring val){
		bcjstring[] date;

		// Expects "day/month/year". A value with fewer than two "/" separators has no third word
		// and throws on the index below.
		date=bcjsystem.getWords(val,new bcjstring("/"));
		// Rebuilds the date as year padded to 4, month to 2 and day to 2, so plain string
		// comparison follows calendar order. For example, "5/3/2021" becomes "2021"+"03"+"05" =
		// "20210305".
		return bcjstring.add(bcjstring.add(padStringLeft(date[bcjint.get(new bcjint(2))],new bcjstring("0"),new bcjint(4)),padStringLeft(date[bcjint.get(new bcjint(1))],new bcjstring("0"),new bcjint(2))),padStringLeft(date[bcjint.get(new bcjint(0))],new bcjstring("0"),new bcjint(2)));
	}
	
	public static bcjstring padStringLeft(bcjstring val, bcjstring add, bcjint taille){
		bcjstring resultat=new bcjstring(); 
		// The value is trimmed before padding, so the surrounding spaces do not count toward the
		// length.
		bcjstring.set(resultat,bcjstring.trim(val));
		// Prepends add until the length reaches taille; a longer value is returned as is, not cut.
		// For example, "7" with "0" and 2 gives "07".
		while(bcjboolean.get(bcjint.cmplt(bcjstring.size(resultat),taille))){
			bcjstring.set(resultat,bcjstring.add(add,resultat));
		}
		return resultat;
	}
	
	public static bcjboolean compareGT(bcjstring val1, bcjstring val2, bcjstring type){
		// type picks the comparison: "string" compares the text, "int" and "double" parse first,
		// and "date" compares the yyyymmdd form.
		if(bcjboolean.get(bcjstring.cmpeq(type,new bcjstring("string")))){
			return bcjstring.cmpgt(val1,val2);
		}else if(bcjboolean.get(bcjstring.cmpeq(type,new bcjstring("int")))){
			return bcjint.cmpgt(bcjsystem.stoi(val1),bcjsystem.stoi(val2));
		}else if(bcjboolean.get(bcjstring.cmpeq(type,new bcjstring("double")))){
			return bcjdouble.cmpgt(bcjsystem.stod(val1),bcjsystem.stod(val2));
		}else if(bcjboolean.get(bcjstring.cmpeq(type,new bcjstring("date")))){
			return bcjstring.cmpgt(stringToDate(val1),stringToDate(val2));
		}else{
			// An unknown type answers false, so sort makes no swap and leaves the order unchanged.
			return new bcjboolean(false);
		}
	}

	/**
	 * Same dispatch as compareGT, with a less-than test on each branch.
	 */
	public static bcjboolean compareLT(bcjstring val1, bcjstring val2, bcjstring type){
		if(bcjboolean.get(bcjstring.cmpeq(type,new bcjstring("string")))){
			return bcjstring.cmplt(val1,val2);
		}else if(bcjboolean.get(bcjstring.cmpeq(type,new bcjstring("int")))){
			return bcjint.cmplt(bcjsystem.stoi(val1),bcjsystem.stoi(val2));
		}else if(bcjboolean.get(bcjstring.cmpeq(type,new bcjstring("double")))){
			return bcjdouble.cmplt(bcjsystem.stod(val1),bcjsystem.stod(val2));
		}else if(bcjboolean.get(bcjstring.cmpeq(type,new bcjstring("date")))){
			return bcjstring.cmplt(stringToDate(val1),stringToDate(val2));
		}else{
			// Unknown type answers false, as in compareGT.
			return new bcjboolean(false);
		}
	}

	/**
	 * With "int" or "double", different texts can compare equal, for example "5" and " 5" if the
	 * parsers accept spaces; "string" compares the raw text.
	 */
	public static bcjboolean compareEQ(bcjstring val1, bcjstring val2, bcjstring type){
		if(bcjboolean.get(bcjstring.cmpeq(type,new bcjstring("string")))){
			return bcjstring.cmpeq(val1,val2);
		}else if(bcjboolean.get(bcjstring.cmpeq(type,new bcjstring("int")))){
			return bcjint.cmpeq(bcjsystem.stoi(val1),bcjsystem.stoi(val2));
		}else if(bcjboolean.get(bcjstring.cmpeq(type,new bcjstring("double")))){
			return bcjdouble.cmpeq(bcjsystem.stod(val1),bcjsystem.stod(val2));
		}else if(bcjboolean.get(bcjstring.cmpeq(type,new bcjstring("date")))){
			return bcjstring.cmpeq(stringToDate(val1),stringToDate(val2));
		}else{
			return new bcjboolean(false);
		}
	}
	
	// tri à bulles sur la colonne col
	public static void sort(bcjarraytools tab, bcjint col, bcjstring type, bcjboolean ordreDes) throws Exception{
		bcjint i=new bcjint();
		bcjint max=new bcjint();
		bcjboolean bubble=new bcjboolean();
		
		// Each pass compares line i with line i+1, so the last index visited is the count minus
		// one. With zero lines max is -1, the inner loop never runs, and one pass ends the sort.
		bcjint.set(max,bcjint.sub(getNbLine(tab),new bcjint(1)));
		
		bcjboolean.set(bubble,new bcjboolean(true));
		
		// Passes repeat until one makes no swap. For int values 3,1,2 with ordreDes true, pass one
		// gives 1,3,2 and then 1,2,3; pass two swaps nothing and stops.
		while (bcjboolean.get(bubble)){
			bcjboolean.set(bubble,new bcjboolean(false));
			bcjint.set(i,new bcjint(0));
			while (bcjboolean.get(bcjint.cmplt(i,max))){
				// When ordreDes is true, a line larger than its successor moves down, giving
				// ascending order; when false, smaller lines move down, giving descending order.
				if(bcjboolean.get(ordreDes)){
					if (bcjboolean.get(compareGT(tab.tVal[bcjint.get(i)][bcjint.get(col)],tab.tVal[bcjint.get(bcjint.add(i,new bcjint(1)))][bcjint.get(col)],type))){
						// Whole lines are swapped, not just the sort column, so every column stays
						// aligned with its row.
						permutLine(tab,i,bcjint.add(i,new bcjint(1)));
						bcjboolean.set(bubble,new bcjboolean(true));
					}
				}else{
					if (bcjboolean.get(compareLT(tab.tVal[bcjint.get(i)][bcjint.get(col)],tab.tVal[bcjint.get(bcjint.add(i,new bcjint(1)))][bcjint.get(col)],type))){
						permutLine(tab,i,bcjint.add(i,new bcjint(1)));
						bcjboolean.set(bubble,new bcjboolean(true));
					}
				}
				bcjint.inc(i);
			}
		}
	}

	public static void sortColName(bcjarraytools tab,bcjstring nomColonne,bcjstring type,bcjboolean ascending)throws Exception{
		bcjint i;

		// A missing name gives -1, and the sort then fails on the first comparison.
		i=getNumCol(tab,nomColonne);
		// The flag goes into sort's ordreDes, so true yields ascending order.
		sort(tab,i,type,ascending);
	}

	public static void arrayToConsole(bcjstring libelle,bcjarraytools tab){
		bcjint row=new bcjint();
		bcjint col=new bcjint();
		bcjint nbLine=new bcjint();
		bcjint nbCol=new bcjint();
		
		// The label is printed even when the table is empty.
		bcjstring.println(libelle);
		bcjint.set(nbLine,new bcjint(tab.tVal.length));
		// With no lines, the method returns after the label, without the header or the dashed
		// separator.
		if (bcjboolean.get(bcjint.cmpeq(nbLine,new bcjint(0)))){return;}		
		// The header width comes from tCol, but each data row below also uses this count, so tCol
		// and the rows must have the same length.
		bcjint.set(nbCol,new bcjint(tab.tCol.length));
		
		bcjint.set(col,new bcjint(0));
		while (bcjboolean.get(bcjint.cmplt(col,nbCol))){
			bcjstring.print(bcjstring.add(new bcjstring("\t"),tab.tCol[bcjint.get(col)]));
			bcjint.inc(col);
		}
		bcjstring.println(new bcjstring(""));
		
		bcjint.set(row,new bcjint(0));
		while (bcjboolean.get(bcjint.cmplt(row,nbLine))){
			
			// Each row starts with its zero-based index, followed by a tab before every cell, so
			// values line up under the tab-prefixed names.
			bcjstring.print(bcjsystem.itos(row));			
			
			bcjint.set(col,new bcjint(0));
			while (bcjboolean.get(bcjint.cmplt(col,nbCol))){
				bcjstring.print(bcjstring.add(new bcjstring("\t"),tab.tVal[bcjint.get(row)][bcjint.get(col)]));
				bcjint.inc(col);
			}
			bcjstring.println(new bcjstring(""));
			bcjint.inc(row);
		}
		bcjstring.println(new bcjstring("-------------------------------------------"));
		
	}
	
	
	
	public static void alloc(bcjarraytools tab, bcjint nbLine, bcjint nbCol){
		bcjint i=new bcjint();
		bcjint j=new bcjint();
		
		// Fresh arrays replace any previous grid, names and statistics, so the table's earlier
		// contents are dropped.
		tab.tVal=new bcjstring[nbLine.val][nbCol.val];
		tab.tCol=new bcjstring[nbCol.val];
		tab.vStat=new bcjstringvector();
			
		bcjint.set(i,new bcjint(0));
		while (bcjboolean.get(bcjint.cmplt(i,nbLine))){
			bcjint.set(j,new bcjint(0));
			while (bcjboolean.get(bcjint.cmplt(j,nbCol))){
				// Each cell gets its own object, so a later bcjstring.set on one cell never
				// affects another cell.
				tab.tVal[i.val][j.val]=new bcjstring();
				bcjint.inc(j);
			}
			bcjint.inc(i);
		}
			
		bcjint.set(j,new bcjint(0));		
		while (bcjboolean.get(bcjint.cmplt(j,nbCol))){
			tab.tCol[j.val]=new bcjstring();
			bcjint.inc(j);
		}
	}
		
	public static void importFile(bcjarraytools tab, bcjstring fileName, bcjboolean hasHeader)throws Exception{
		bcjint row=new bcjint();
		bcjint col=new bcjint();
		bcjint offset=new bcjint();
		bcjint nbCol=new bcjint();
		bcjint nbLine=new bcjint();
		bcjstring[] buf;
		bcjstring[] a;
	
		// The whole file is read as an array of lines before any parsing.
		a=bcjtextfile.getFileArray(fileName);
		
		bcjint.set(nbLine,new bcjint(a.length));
		
		if (bcjboolean.get(bcjint.cmpeq(nbLine,new bcjint(0)))){
			// An empty file is reported through bcjsystem.throwex, with the file name in the
			// message.
			bcjsystem.throwex(bcjstring.add(new bcjstring("Fichier vide "),fileName));
		}
		
		// The first line's tab-separated fields fix the column count for the whole table, whether
		// or not that line is a header.
		buf=bcjsystem.getWords(a[bcjint.get(new bcjint(0))],new bcjstring("\t"));
		 
		bcjint.set(nbCol,new bcjint(buf.length));
		if (bcjboolean.get(hasHeader)){	
			bcjint.set(offset,new bcjint(1));
			// The header line is not data, so one line fewer is allocated, and data line r is read
			// from file line r+1 through offset.
			bcjint.set(nbLine,bcjint.sub(nbLine,new bcjint(1)));
			alloc(tab,nbLine,nbCol);
			bcjint.set(col,new bcjint(0));
			while (bcjboolean.get(bcjint.cmplt(col,nbCol))){
				bcjstring.set(tab.tCol[bcjint.get(col)],buf[bcjint.get(col)]);
				bcjint.inc(col);
			}
		}else{
			bcjint.set(offset,new bcjint(0));
			alloc(tab,nbLine,nbCol);
			bcjint.set(col,new bcjint(0));
			while (bcjboolean.get(bcjint.cmplt(col,nbCol))){
				// Without a header, columns are named "Col0", "Col1" and so on from their index.
				bcjstring.set(tab.tCol[bcjint.get(col)],bcjstring.add(new bcjstring("Col"),bcjsystem.itos(col)));
				bcjint.inc(col);
			}
		}

		bcjint.set(row,new bcjint(0));
		while (bcjboolean.get(bcjint.cmplt(row,nbLine))){
			
			// A blank or all-space line is not parsed, but it still takes its row, whose cells
			// stay as alloc made them.
			if (bcjboolean.get(bcjstring.cmpne(bcjstring.trim(a[bcjint.get(bcjint.add(row,offset))]),new bcjstring("")))){

				buf=bcjsystem.getWords(a[bcjint.get(bcjint.add(row,offset))],new bcjstring("\t"));						

				bcjint.set(col,new bcjint(0));
				// Each line is read up to the first line's field count, so a line with fewer
				// fields throws and any extra fields are dropped.
				while (bcjboolean.get(bcjint.cmplt(col,nbCol))){

					bcjstring.set(tab.tVal[bcjint.get(row)][bcjint.get(col)],buf[bcjint.get(col)]);

					bcjint.inc(col);
				}					
			}
			bcjint.inc(row);
		}
	}
	
	
	public static bcjstring mef(bcjstring s){
		// An empty cell is written as a single space, so no field in the exported file is empty.
		if(bcjboolean.get(bcjstring.cmpne(s,new bcjstring("")))){
			return s;
		}else{
			return new bcjstring(" ");
		}
	}
	
	public static void exportFile(bcjarraytools tab, bcjstring fileName, bcjboolean hasHeader)throws Exception{
		bcjtextfile f=new bcjtextfile();
		bcjint row=new bcjint();
		bcjint col=new bcjint();

		bcjint nbLine=new bcjint();
		bcjint nbCol=new bcjint();

		// Opens the file with mode 1 before anything is written; the finally block below always
		// closes it.
		bcjtextfile.open(f,fileName,new bcjint(1));
		// The file is closed even when writing fails, e.g. for a table with no rows.
		try{
			bcjint.set(nbCol,getNbCol(tab));
			bcjint.set(nbLine,getNbLine(tab));		
		
			// The header row is written only on request, with the same tab layout as the data
			// rows.
			if(bcjboolean.get(hasHeader)){
				bcjint.set(col,new bcjint(0));
				while (bcjboolean.get(bcjint.cmplt(col,nbCol))){
					bcjtextfile.print(f,mef(tab.tCol[bcjint.get(col)]));
			
					// A tab goes between fields but not after the last one, so each line has
					// nbCol-1 tabs.
					if (bcjboolean.get(bcjint.cmplt(col,bcjint.sub(nbCol,new bcjint(1))))){
						bcjtextfile.print(f,new bcjstring("\t"));
					}
					bcjint.inc(col);
				}
				bcjtextfile.println(f,new bcjstring(""));
			}
		
			bcjint.set(row,new bcjint(0));		
			while (bcjboolean.get(bcjint.cmplt(row,nbLine))){
				bcjint.set(col,new bcjint(0));
				while (bcjboolean.get(bcjint.cmplt(col,nbCol))){
					bcjtextfile.print(f,mef(tab.tVal[bcjint.get(row)][bcjint.get(col)]));	
			
					if (bcjboolean.get(bcjint.cmplt(col,bcjint.sub(nbCol,new bcjint(1))))){
						bcjtextfile.print(f,new bcjstring("\t"));
					}
					bcjint.inc(col);
				}
				bcjtextfile.println(f,new bcjstring(""));
				bcjint.inc(row);
			}
		}finally{
			bcjtextfile.close(f);
		}
	}
	
	
	public static void set(bcjarraytools tab1,bcjarraytools tab2){
		bcjint row=new bcjint();
		bcjint col=new bcjint();
		bcjint nbLine=new bcjint();
		bcjint nbCol=new bcjint();
		bcjint max=new bcjint();
		
		// Sizes come from tab2; a tab2 with zero lines throws in getNbCol.
		bcjint.set(nbLine,getNbLine(tab2));
		bcjint.set(nbCol,getNbCol(tab2));
		
		// alloc gives tab1 a new, empty statistics list, so the loop below adds tab2's entries
		// without duplicating any old ones.
		alloc(tab1,nbLine,nbCol);
		
		bcjint.set(row,new bcjint(0));		
		while (bcjboolean.get(bcjint.cmplt(row,nbLine))){
			bcjint.set(col,new bcjint(0));
			while (bcjboolean.get(bcjint.cmplt(col,nbCol))){
				bcjstring.set(tab1.tVal[bcjint.get(row)][bcjint.get(col)],tab2.tVal[bcjint.get(row)][bcjint.get(col)]);	
				bcjint.inc(col);
			}
			bcjint.inc(row);	
		}
		
		bcjint.set(col,new bcjint(0));		
		while (bcjboolean.get(bcjint.cmplt(col,nbCol))){
			bcjstring.set(tab1.tCol[bcjint.get(col)],tab2.tCol[bcjint.get(col)]);
			bcjint.inc(col);
		}
		
		// Statistics are carried over in order, so a later stopStat on tab1 gives the same layout
		// as one on tab2.
		bcjint.set(max,bcjstringvector.size(tab2.vStat));
		bcjint.set(row,new bcjint(0));
		while (bcjboolean.get(bcjint.cmplt(row,max))){
			bcjstringvector.add(tab1.vStat,bcjstringvector.elementAt(tab2.vStat,row));
			bcjint.inc(row);
		}
		
	}
	
	public static void subArray(bcjarraytools tabRes, bcjarraytools tabOrg,bcjint cmin, bcjint cmax){
		
		bcjint i=new bcjint();
		bcjint j=new bcjint();

		bcjint nbLine=new bcjint();
		bcjint nbCol=new bcjint();

		// Keeps rows cmin through cmax-1, so cmax is exclusive. For example, cmin 2 and cmax 5
		// give 3 rows; cmax below cmin makes alloc fail on a negative array size.
		bcjint.set(nbLine,bcjint.sub(cmax,cmin));
		bcjint.set(nbCol,getNbCol(tabOrg));
		
		alloc(tabRes,nbLine,nbCol);
		
		bcjint.set(i,new bcjint(0));
		while (bcjboolean.get(bcjint.cmplt(i,nbLine))){
			bcjint.set(j,new bcjint(0));
			while (bcjboolean.get(bcjint.cmplt(j,nbCol))){
				try{
					// A source row past the end of tabOrg throws; the catch stores the exception
					// in bcjsystem.lastException and leaves the cell as "".
					bcjstring.set(tabRes.tVal[bcjint.get(i)][bcjint.get(j)],tabOrg.tVal[bcjint.get(bcjint.add(i,cmin))][bcjint.get(j)]);		
				}catch(Exception e){
					bcjsystem.lastException=e;
					bcjstring.set(tabRes.tVal[bcjint.get(i)][bcjint.get(j)],new bcjstring(""));
				}
				bcjint.inc(j);
			}
			bcjint.inc(i);
		}
		
		bcjint.set(j,new bcjint(0));		
		while (bcjboolean.get(bcjint.cmplt(j,nbCol))){
			// Column names are kept unchanged, because only rows are selected.
			bcjstring.set(tabRes.tCol[bcjint.get(j)],tabOrg.tCol[bcjint.get(j)]);
			bcjint.inc(j);
		}

	}
	
	
	public static void subArrayColumns(bcjarraytools tabRes, bcjarraytools tabOrg, bcjstring colonnes){
		
		bcjint i=new bcjint();
		bcjint j=new bcjint();
		bcjint jj=new bcjint();

		bcjint nbLine=new bcjint();
		bcjint nbCol=new bcjint();

		bcjstring[] cols;

		bcjint.set(nbLine,getNbLine(tabOrg));
		
		// colonnes lists source column indices separated by commas, in the output order. For
		// example, "2,0" makes result column 0 a copy of source column 2 and result column 1 a
		// copy of source column 0.
		cols=bcjsystem.getWords(colonnes,new bcjstring(","));
		bcjint.set(nbCol,new bcjint(cols.length));
		
		bcjint[] listCols = new bcjint[bcjint.get(nbCol)];
		for (int tempCptInit = 0;tempCptInit<listCols.length;tempCptInit++){
			listCols[tempCptInit] = new bcjint();
		}	
		
		bcjint.set(i,new bcjint(0));
		while (bcjboolean.get(bcjint.cmplt(i,nbCol))){
			// Indices are parsed once here; listCols[j] is the source column for result column j.
			bcjint.set(listCols[bcjint.get(i)],bcjsystem.stoi(cols[bcjint.get(i)])); 
			bcjint.inc(i);
		}
		
		alloc(tabRes,nbLine,nbCol);
		
		bcjint.set(i,new bcjint(0));
		while (bcjboolean.get(bcjint.cmplt(i,nbLine))){
			bcjint.set(j,new bcjint(0));
			while (bcjboolean.get(bcjint.cmplt(j,nbCol))){
				try{
					bcjint.set(jj,listCols[bcjint.get(j)]);
					// An index outside tabOrg throws, and the catch below blanks that result cell
					// instead of stopping the copy.
					bcjstring.set(tabRes.tVal[bcjint.get(i)][bcjint.get(j)],tabOrg.tVal[bcjint.get(i)][bcjint.get(jj)]);		
				}catch(Exception e){
					bcjsystem.lastException=e;
					bcjstring.set(tabRes.tVal[bcjint.get(i)][bcjint.get(j)],new bcjstring(""));
				}
				bcjint.inc(j);
			}
			bcjint.inc(i);
		}
		
		bcjint.set(j,new bcjint(0));		
		while (bcjboolean.get(bcjint.cmplt(j,nbCol))){
			try{
				// A bad index also gives an empty column name, with the exception kept in
				// bcjsystem.lastException.
				bcjstring.set(tabRes.tCol[bcjint.get(j)],tabOrg.tCol[bcjint.get(listCols[bcjint.get(j)])]);
			}catch(Exception e){
				bcjsystem.lastException=e;
				bcjstring.set(tabRes.tCol[bcjint.get(j)],new bcjstring(""));
			}
			bcjint.inc(j);
		}

	}
	
	
	public static void startStat(bcjarraytools tab){
		// Clears earlier entries, so a new run of statistics starts empty.
		bcjstringvector.removeAll(tab.vStat);
	}

	public static void addStat(bcjarraytools tab, bcjint line, bcjstring type){
		// Stored as "line¤type". stopStat treats type as alternating column¤value pairs, so
		// neither field may contain "¤" or the pairs shift.
		bcjstringvector.add(tab.vStat,bcjstring.add(bcjstring.add(bcjsystem.itos(line),new bcjstring("¤")),type));
	}

	public static void totalStat(bcjarraytools tab, bcjint typeStat, bcjstring titre, bcjint r, bcjint col){
		bcjint row=new bcjint();
		bcjint nbRow=new bcjint();
		bcjdouble val=new bcjdouble();
		
		bcjint.set(nbRow,getNbLine(tab));

		bcjdouble.set(val,new bcjdouble(0.0));
		bcjint.set(row,new bcjint(0));
		while (bcjboolean.get(bcjint.cmplt(row,nbRow))){
			
			try{
				// Commas become dots before parsing, so "1,5" adds 1.5. A cell that fails to parse
				// is skipped, and its exception is kept in bcjsystem.lastException.
				bcjdouble.set(val,bcjdouble.add(val,bcjsystem.stod(bcjstring.replace(tab.tVal[bcjint.get(row)][bcjint.get(col)],new bcjstring(","),new bcjstring(".")))));
			}catch(Exception e){
				bcjsystem.lastException=e;
			}
			bcjint.inc(row);
		}

		// Key -1 places the row after all data. The pairs put titre in column typeStat and the
		// total in column r; with col 3 holding "1,5" and "2", column r gets dtos(3.5).
		addStat(tab,bcjint.neg(new bcjint(1)),bcjstring.add(bcjstring.add(bcjstring.add(bcjstring.add(bcjstring.add(bcjstring.add(bcjsystem.itos(typeStat),new bcjstring("¤")),titre),new bcjstring("¤")),bcjsystem.itos(r)),new bcjstring("¤")),bcjsystem.dtos(val)));
	}
	
	public static void sousTotalStat(bcjarraytools tab, bcjint col_orderby, bcjint typeStat, bcjstring titre, bcjint r, bcjint col){
		bcjint row=new bcjint();
	    bcjint nbRow=new bcjint();
	    bcjdouble val=new bcjdouble();
	    bcjstring prev=new bcjstring();

	    bcjint.set(nbRow,getNbLine(tab));

	    bcjdouble.set(val,new bcjdouble(0.0));
	    // This marker means no group has been seen yet; the first row then takes the else branch,
	    // which starts the sum and records the key.
	    bcjstring.set(prev,new bcjstring("¤¤¤¤¤¤¤¤"));
	    bcjint.set(row,new bcjint(0));

	    while (bcjboolean.get(bcjint.cmplt(row,nbRow))){

	        if (bcjboolean.get(bcjstring.cmpne(prev,new bcjstring("¤¤¤¤¤¤¤¤")))){
	            // Rows must already be grouped by col_orderby (sorted, for example), because only
	            // a change from the previous row closes a group.
	            if (bcjboolean.get(bcjstring.cmpeq(tab.tVal[bcjint.get(row)][bcjint.get(col_orderby)],prev))){
	                try{
	                    bcjdouble.set(val,bcjdouble.add(val,bcjsystem.stod(bcjstring.replace(tab.tVal[bcjint.get(row)][bcjint.get(col)],new bcjstring(","),new bcjstring(".")))));
	                }catch(Exception e){
	                    bcjsystem.lastException=e;
	                }
	            }else{
	                // The subtotal is keyed to row-1, the last row of the group that just ended,
	                // so stopStat prints it right after that row.
	                addStat(tab,bcjint.sub(row,new bcjint(1)),bcjstring.add(bcjstring.add(bcjstring.add(bcjstring.add(bcjstring.add(bcjstring.add(bcjsystem.itos(typeStat),new bcjstring("¤")),titre),new bcjstring("¤")),bcjsystem.itos(r)),new bcjstring("¤")),bcjsystem.dtos(val)));

	                // The sum restarts at the current row's value, not zero, since this row is the
	                // first of the new group. This parse is outside any try.
	                bcjdouble.set(val,bcjsystem.stod(bcjstring.replace(tab.tVal[bcjint.get(row)][bcjint.get(col)],new bcjstring(","),new bcjstring("."))));

	                bcjstring.set(prev,tab.tVal[bcjint.get(row)][bcjint.get(col_orderby)]);
	            }
	        }else{
	            try{
	                bcjdouble.set(val,bcjdouble.add(val,bcjsystem.stod(bcjstring.replace(tab.tVal[bcjint.get(row)][bcjint.get(col)],new bcjstring(","),new bcjstring(".")))));
	            }catch(Exception e){
	                bcjsystem.lastException=e;
	            }

	            bcjstring.set(prev,tab.tVal[bcjint.get(row)][bcjint.get(col_orderby)]);
	        }
	        bcjint.inc(row);
	    }

	    // The last group never meets a key change, so its subtotal is added here with key -1,
	    // after every row.
	    addStat(tab,bcjint.neg(new bcjint(1)),bcjstring.add(bcjstring.add(bcjstring.add(bcjstring.add(bcjstring.add(bcjstring.add(bcjsystem.itos(typeStat),new bcjstring("¤")),titre),new bcjstring("¤")),bcjsystem.itos(r)),new bcjstring("¤")),bcjsystem.dtos(val)));
		
	}
	
	
	public static bcjarraytools stopStat(bcjarraytools tab){
		
		bcjarraytools tabAux=new bcjarraytools();
		
		bcjint i=new bcjint();
		bcjint index=new bcjint();
		bcjint max=new bcjint();
		bcjint row=new bcjint();
		bcjint nstat=new bcjint();
		bcjint nrow=new bcjint();
		bcjint ncol=new bcjint();
		bcjint row2=new bcjint();
		bcjint col=new bcjint();
		bcjint typeStat=new bcjint();
		bcjstring item=new bcjstring();
		bcjstring value=new bcjstring();
		bcjstring[] words;
		
		
		bcjint.set(nrow,getNbLine(tab));
		bcjint.set(ncol,getNbCol(tab));
		bcjint.set(nstat,bcjstringvector.size(tab.vStat));		
		
		// One extra row per statistic entry. Entries whose key matches nothing below leave blank
		// rows at the end of the result.
		alloc(tabAux,bcjint.add(nrow,nstat),ncol);

		bcjint.set(row2,new bcjint(0));
		bcjint.set(i,new bcjint(0));
		// First pass: entries keyed -9 become rows placed before any data row, in the order they
		// were added.
		while (bcjboolean.get(bcjint.cmplt(i,nstat))){
			bcjstring.set(item,bcjstringvector.elementAt(tab.vStat,(i)));
			words=bcjsystem.getWords(item,new bcjstring("¤"));
			bcjint.set(typeStat,bcjsystem.stoi(words[bcjint.get(new bcjint(0))]));
			
			if (bcjboolean.get(bcjint.cmpeq(typeStat,bcjint.neg(new bcjint(9))))){
			
				bcjint.set(index,new bcjint(1));
				bcjint.set(max,new bcjint(words.length));
					
				// Fields after the key are read two at a time as column and value; an odd count of
				// them throws on index+1.
				while (bcjboolean.get(bcjint.cmplt(index,max))){
					
					bcjint.set(col,bcjsystem.stoi(words[bcjint.get(index)]));
					bcjstring.set(value,words[bcjint.get(bcjint.add(index,new bcjint(1)))]);
					
					bcjstring.set(tabAux.tVal[bcjint.get(row2)][bcjint.get(col)],value);
					
					bcjint.set(index,bcjint.add(index,new bcjint(2)));
				}
						
				// row2 is the next free row of the result and advances once per placed entry,
				// independently of the source row.
				bcjint.set(row2,bcjint.add(row2,new bcjint(1)));				

			}
			
			bcjint.inc(i);				
		}
		
		bcjint.set(row,new bcjint(0));		
		while (bcjboolean.get(bcjint.cmplt(row,nrow))){
			bcjint.set(col,new bcjint(0));
			while (bcjboolean.get(bcjint.cmplt(col,ncol))){
				// Copies source row row into result row row2; row2 runs ahead of row by the number
				// of statistic rows placed so far.
				bcjstring.set(tabAux.tVal[bcjint.get(row2)][bcjint.get(col)],tab.tVal[bcjint.get(row)][bcjint.get(col)]);	
				bcjint.inc(col);
			}
			
			bcjint.set(row2,bcjint.add(row2,new bcjint(1)));				

			bcjint.set(i,new bcjint(0));
			// Every entry is scanned again for each data row, so the cost grows with rows times
			// entries.
			while (bcjboolean.get(bcjint.cmplt(i,nstat))){
				bcjstring.set(item,bcjstringvector.elementAt(tab.vStat,(i)));
				words=bcjsystem.getWords(item,new bcjstring("¤"));
				bcjint.set(typeStat,bcjsystem.stoi(words[bcjint.get(new bcjint(0))]));
				
				// An entry keyed with this data row's index is placed right after that row, which
				// is where sousTotalStat's subtotals land.
				if (bcjboolean.get(bcjint.cmpeq(typeStat,row))){
				
					bcjint.set(index,new bcjint(1));
					bcjint.set(max,new bcjint(words.length));
						
					while (bcjboolean.get(bcjint.cmplt(index,max))){
						
						bcjint.set(col,bcjsystem.stoi(words[bcjint.get(index)]));
						bcjstring.set(value,words[bcjint.get(bcjint.add(index,new bcjint(1)))]);
						
						bcjstring.set(tabAux.tVal[bcjint.get(row2)][bcjint.get(col)],value);
						
						bcjint.set(index,bcjint.add(index,new bcjint(2)));
					}
							
					bcjint.set(row2,bcjint.add(row2,new bcjint(1)));				
				}
				
				bcjint.inc(i);				
			}
			
			bcjint.inc(row);
		}
		
		bcjint.set(i,new bcjint(0));
		// Last pass: entries keyed -1, such as totals and the final subtotal, follow all data
		// rows.
		while (bcjboolean.get(bcjint.cmplt(i,nstat))){
			bcjstring.set(item,bcjstringvector.elementAt(tab.vStat,(i)));
			words=bcjsystem.getWords(item,new bcjstring("¤"));
			bcjint.set(typeStat,bcjsystem.stoi(words[bcjint.get(new bcjint(0))]));
			
			if (bcjboolean.get(bcjint.cmpeq(typeStat,bcjint.neg(new bcjint(1))))){
			
				bcjint.set(index,new bcjint(1));
				bcjint.set(max,new bcjint(words.length));
					
				while (bcjboolean.get(bcjint.cmplt(index,max))){
					
					bcjint.set(col,bcjsystem.stoi(words[bcjint.get(index)]));
					bcjstring.set(value,words[bcjint.get(bcjint.add(index,new bcjint(1)))]);
					
					bcjstring.set(tabAux.tVal[bcjint.get(row2)][bcjint.get(col)],value);
					
					bcjint.set(index,bcjint.add(index,new bcjint(2)));
				}
						
				bcjint.set(row2,bcjint.add(row2,new bcjint(1)));				

			}
			
			bcjint.inc(i);				
		}
		
		// The column names are kept.
		bcjint.set(col,new bcjint(0));
		while (bcjboolean.get(bcjint.cmplt(col,ncol))){
			// The result gets its own new statistics list from alloc, and tab itself is left
			// unchanged.
			bcjstring.set(tabAux.tCol[bcjint.get(col)],tab.tCol[bcjint.get(col)]);
			bcjint.inc(col);
		}
		
		return tabAux;
	}
	
	/*revoir jointure en fonction du type de valeurs*/
	public static void fusionFile(bcjstring fileResultat,bcjstring file1,bcjint cmp1,bcjboolean hasHeader1,bcjstring file2,bcjint cmp2,bcjboolean hasHeader2)throws Exception{
		
		bcjint i=new bcjint();
		bcjint j=new bcjint();
		bcjint k=new bcjint();
		bcjint nbRow1=new bcjint();
		bcjint nbRow2=new bcjint();
		bcjint nbCol1=new bcjint();
		bcjint nbCol2=new bcjint();
		bcjint nbRowResult=new bcjint();
		bcjint nbColResult=new bcjint();
		
		bcjstring newCols=new bcjstring();
		bcjint c=new bcjint();
		bcjint incC=new bcjint();
		
		bcjarraytools table1=new bcjarraytools();
		bcjarraytools table2=new bcjarraytools();
		bcjarraytools tableResult=new bcjarraytools();
		bcjarraytools tableFinalResult=new bcjarraytools();
		
		// Both files are read in full; keys are then compared with bcjsystem.stoi, so the merge
		// assumes both files are sorted ascending by their integer key.
		importFile(table1,file1,hasHeader1);
		importFile(table2,file2,hasHeader2);
		
		bcjint.set(nbRow1,getNbLine(table1));
		bcjint.set(nbCol1,getNbCol(table1));
		
		bcjint.set(nbRow2,getNbLine(table2));
		bcjint.set(nbCol2,getNbCol(table2));
		
		// Room for the worst case, where no key matches; subArray later trims to the k rows
		// actually filled.
		bcjint.set(nbRowResult,bcjint.add(nbRow1,nbRow2));
		
		// The table2 key column is not repeated, so the result has every table1 column plus the
		// other table2 columns.
		bcjint.set(nbColResult,bcjint.sub(bcjint.add(nbCol1,nbCol2),new bcjint(1)));
		
		alloc(tableResult,nbRowResult,nbColResult);
		
		// colonnes		
		bcjstring.set(newCols,new bcjstring(""));
		 
		bcjint.set(i,new bcjint(0));
		while (bcjboolean.get(bcjint.cmplt(i,nbCol1))){
			// Each table1 name is followed by a comma, because the table2 names come after it.
			bcjstring.set(newCols,bcjstring.add(bcjstring.add(newCols,table1.tCol[bcjint.get(i)]),new bcjstring(",")));
			bcjint.inc(i);
		}
		
		bcjint.set(j,new bcjint(0)) ;
		while (bcjboolean.get(bcjint.cmplt(j,nbCol2))){
			// Skipping cmp2 keeps the names aligned with the data layout, where table2 values go
			// after nbCol1 without their key column.
			if (bcjboolean.get(bcjint.cmpne(j,cmp2))){
				bcjstring.set(newCols,bcjstring.add(newCols,table2.tCol[bcjint.get(j)]));
				if (bcjboolean.get(bcjint.cmplt(j,bcjint.sub(nbCol2,new bcjint(1))))){
					bcjstring.set(newCols,bcjstring.add(newCols,new bcjstring(",")));					
				}
			}						
			bcjint.inc(j);
		}		
		setCol(tableResult,newCols);
		
		bcjint.set(i,new bcjint(0));
		bcjint.set(j,new bcjint(0));
		
		bcjint.set(k,new bcjint(0));
		// A sorted merge: the smaller key is emitted and advances its own table, and equal keys
		// are merged into one row. For example, keys 1,3 against 2,3 give rows 1, 2 and 3, so k=3
		// of 4 allocated rows.
		while(bcjboolean.get(bcjboolean.and(bcjint.cmplt(i,nbRow1),bcjint.cmplt(j,nbRow2)))){
		
			// A key found only in table1 fills only the table1 columns, and the table2 columns
			// stay as allocated.
			if (bcjboolean.get(bcjint.cmplt(bcjsystem.stoi(table1.tVal[bcjint.get(i)][bcjint.get(cmp1)]),bcjsystem.stoi(table2.tVal[bcjint.get(j)][bcjint.get(cmp2)])))){
				
				// ne concerne que la table 1			
				
				bcjint.set(c,new bcjint(0));
				while (bcjboolean.get(bcjint.cmplt(c,nbCol1))){
					bcjstring.set(tableResult.tVal[bcjint.get(k)][bcjint.get(c)],table1.tVal[bcjint.get(i)][bcjint.get(c)]);				
					bcjint.inc(c);
				}
				
				
				bcjint.inc(i);
				bcjint.inc(k);
				
			}else if (bcjboolean.get(bcjint.cmpgt(bcjsystem.stoi(table1.tVal[bcjint.get(i)][bcjint.get(cmp1)]),bcjsystem.stoi(table2.tVal[bcjint.get(j)][bcjint.get(cmp2)])))){
				
				// ne concerne que la table 2
				
				bcjint.set(incC,nbCol1);
				
				bcjint.set(c,new bcjint(0));
				while (bcjboolean.get(bcjint.cmplt(c,nbCol2))){
				
					if (bcjboolean.get(bcjint.cmpne(c,cmp2))){												
						
						bcjstring.set(tableResult.tVal[bcjint.get(k)][bcjint.get(incC)],table2.tVal[bcjint.get(j)][bcjint.get(c)]);
						bcjint.inc(incC);						
					}else{
						
						// A key found only in table2 is written into the table1 key column, so
						// every result row has its key in column cmp1.
						bcjstring.set(tableResult.tVal[bcjint.get(k)][bcjint.get(cmp1)],table2.tVal[bcjint.get(j)][bcjint.get(c)]);
					}
					bcjint.inc(c);
				}
				
				bcjint.inc(j);
				bcjint.inc(k);
				
			}else{
				
				// ligne fusionnée : on avance d'une ligne dans les deux tables
							
				bcjint.set(c,new bcjint(0));
				while (bcjboolean.get(bcjint.cmplt(c,nbCol1))){
					bcjstring.set(tableResult.tVal[bcjint.get(k)][bcjint.get(c)],table1.tVal[bcjint.get(i)][bcjint.get(c)]);
					bcjint.inc(c);
				}
				
				bcjint.set(incC,nbCol1);
				bcjint.set(c,new bcjint(0));
				while (bcjboolean.get(bcjint.cmplt(c,nbCol2))){
					if (bcjboolean.get(bcjint.cmpne(c,cmp2))){
						bcjstring.set(tableResult.tVal[bcjint.get(k)][bcjint.get(incC)],table2.tVal[bcjint.get(j)][bcjint.get(c)]);
						bcjint.inc(incC);
					}
					bcjint.inc(c);
				}
				
				// Equal keys consume one row from each side, so with duplicates in one file the
				// extra rows are compared against the next key of the other file.
				bcjint.inc(i);
				bcjint.inc(j);
				bcjint.inc(k);				
			}
		}
		
		//chaque ligne restante est mise dans tableResult en incrementant k
		
		while (bcjboolean.get(bcjint.cmplt(i,nbRow1))){
			// mise à jour de la table 1
			bcjint.set(c,new bcjint(0));
			while (bcjboolean.get(bcjint.cmplt(c,nbCol1))){
				bcjstring.set(tableResult.tVal[bcjint.get(k)][bcjint.get(c)],table1.tVal[bcjint.get(i)][bcjint.get(c)]);
				bcjint.inc(c);
			}

			bcjint.inc(i);
			bcjint.inc(k);
		}		
		while (bcjboolean.get(bcjint.cmplt(j,nbRow2))){
			
			// mise à jour de la table 1 et de la table 2
			bcjint.set(incC,nbCol1); // nb colonne d'entree
			bcjint.set(c,new bcjint(0));
			while (bcjboolean.get(bcjint.cmplt(c,nbCol2))){
				
				if (bcjboolean.get(bcjint.cmpne(c,cmp2))){
					
					bcjstring.set(tableResult.tVal[bcjint.get(k)][bcjint.get(incC)],table2.tVal[bcjint.get(j)][bcjint.get(c)]);
					bcjint.inc(incC);
				}else{
					//remplacer les table 1			
					bcjstring.set(tableResult.tVal[bcjint.get(k)][bcjint.get(cmp1)],table2.tVal[bcjint.get(j)][bcjint.get(c)]);
				}
				
				bcjint.inc(c);
			}						
			bcjint.inc(j);
			bcjint.inc(k);
		}
		
		// k counts the filled rows, so subArray keeps rows 0 through k-1 and drops the unused
		// allocation.
		subArray(tableFinalResult,tableResult,new bcjint(0), k);
		
		// Always written with a header line, whether or not the inputs had one.
		exportFile(tableFinalResult,fileResultat,new bcjboolean(true));		
		
	}
	
	public static void tableToArray(bcjtable table, bcjarraytools array){
		
		bcjint row=new bcjint();
		bcjint col=new bcjint();
		
		bcjint nbLine=new bcjint();
		bcjint nbCol=new bcjint();
	
		// Size, column names and cells come from the bcjtable, and alloc discards whatever array
		// held before.
		bcjint.set(nbLine,bcjtable.getLineCount(table));
		bcjint.set(nbCol,bcjtable.getColumnCount(table));
		
		alloc(array,nbLine,nbCol);
		// The names come from the table's columns string, split on commas by setCol.
		setCol(array,bcjtable.getColumns(table));
		
		bcjint.set(row,new bcjint(0));
		while (bcjboolean.get(bcjint.cmplt(row,nbLine))){
			bcjint.set(col,new bcjint(0));
			while (bcjboolean.get(bcjint.cmplt(col,nbCol))){
				setCell(array,row,col,bcjtable.getCell(table,row,col));
				bcjint.inc(col);
			}
			bcjint.inc(row);
		}
	}
	
	public static bcjstring getColumns(bcjarraytools array){
		
		bcjint i=new bcjint();
		bcjint maxI=new bcjint();
		
		bcjstring result=new bcjstring();
		// Builds names joined by commas with no trailing comma, for example "a,b,c"; the result is
		// the format setCol and bcjtable.setColumns take.
		bcjstring.set(result,new bcjstring(""));
		
		// The count comes from row 0, so an array with no lines throws here.
		bcjint.set(maxI,getNbCol(array));
		bcjint.set(i,new bcjint(0));
		while (bcjboolean.get(bcjint.cmplt(i,maxI))){
			bcjstring.set(result,bcjstring.add(result,array.tCol[bcjint.get(i)]));
			if (bcjboolean.get(bcjint.cmplt(i,bcjint.sub(maxI,new bcjint(1))))){
				bcjstring.set(result,bcjstring.add(result,new bcjstring(",")));
			}
			
			bcjint.inc(i);
		}
		
		return result;
	}

	public static void arrayToTable(bcjarraytools array, bcjtable table){
		
		bcjint row=new bcjint();
		bcjint col=new bcjint();
		
		bcjint nbLine=new bcjint();
		bcjint nbCol=new bcjint();
	
		bcjint.set(nbLine,getNbLine(array));
		bcjint.set(nbCol,getNbCol(array));		

		// Columns are set before the try, so a failure there is not caught below.
		bcjtable.setColumns(table,getColumns(array));
		
		try{
		
			// Old lines are removed first, so the table shows only this array's rows.
			bcjtable.delAllLine(table);
		
			// One buffer is refilled for every row before addLineWithoutRefresh is called with it.
			bcjstring[] lineS=new bcjstring[bcjint.get(nbCol)];
			for (int tempCptInit = 0;tempCptInit<lineS.length;tempCptInit++){
				lineS[tempCptInit] = new bcjstring();
			}	
			
			bcjint.set(row,new bcjint(0));
			while (bcjboolean.get(bcjint.cmplt(row,nbLine))){
				bcjint.set(col,new bcjint(0));
				while (bcjboolean.get(bcjint.cmplt(col,nbCol))){
					bcjstring.set(lineS[bcjint.get(col)],getCell(array,row,col));
					bcjint.inc(col);
				}
				bcjtable.addLineWithoutRefresh(table,lineS);
				bcjint.inc(row);
			}
			
			// The display is refreshed once, after all lines, rather than once for each added
			// line.
			bcjtable.refresh(table);
		}catch(Exception e){
			// Any failure while filling the table is stored in bcjsystem.lastException and passed
			// to bcjsystem.stopException.
			bcjsystem.lastException=e;		
			bcjsystem.stopException();
		}		
	}
	
		
	
	
	public static void tableau2dimToTable(bcjstring[][] tab2dim, bcjtable table) throws Exception{
		bcjint row=new bcjint();
		bcjint col=new bcjint();
		bcjint nbLine=new bcjint();
		bcjint nbCol=new bcjint();
		// The table is cleared before the size check, so an empty array leaves it empty, and the
		// method returns before refresh.
		bcjtable.delAllLine(table);	
		bcjint.set(nbLine,new bcjint(tab2dim.length));
		if(bcjboolean.get(bcjint.cmpeq(nbLine,new bcjint(0)))){
			return;
		}		
		// The width comes from row 0, so every row must have at least that many cells.
		bcjint.set(nbCol,new bcjint(tab2dim[0].length));
		
		bcjstring[] lineS=new bcjstring[bcjint.get(nbCol)];
		for (int tempCptInit = 0;tempCptInit<lineS.length;tempCptInit++){
			lineS[tempCptInit] = new bcjstring();
		}
		
		
		bcjint.set(row,new bcjint(0));
		while (bcjboolean.get(bcjint.cmplt(row,nbLine))){
			bcjint.set(col,new bcjint(0));
			while (bcjboolean.get(bcjint.cmplt(col,nbCol))){
				bcjstring.set(lineS[bcjint.get(col)],tab2dim[bcjint.get(row)][bcjint.get(col)]);
				bcjint.inc(col);
			}
			bcjtable.addLineWithoutRefresh(table,lineS);
			bcjint.inc(row);				
		}		

		bcjtable.refresh(table);
	}



	public static bcjdouble stringToDouble(bcjstring val){
		// Trims, then turns commas into dots. For example, " 1,5 " becomes "1.5" and then 1.5.
		return bcjsystem.stod(bcjstring.replace(bcjstring.trim(val),new bcjstring(","),new bcjstring(".")));
	}
	
	public static bcjdouble sumColumnTableau2dim(bcjstring[][] tab2dim, bcjint col){
		bcjdouble result=new bcjdouble();
		bcjint row=new bcjint();
		bcjint nbLine=new bcjint();

		bcjint.set(nbLine,new bcjint(tab2dim.length));
		
		bcjint.set(row,new bcjint(0));
		while(bcjboolean.get(bcjint.cmplt(row,nbLine))){
			// Every row's cell in column col is parsed with stringToDouble, with no catch around
			// it, unlike totalStat.
			bcjdouble.set(result,bcjdouble.add(result,stringToDouble(tab2dim[bcjint.get(row)][bcjint.get(col)])));
			bcjint.inc(row);
		}
		return result;
	}
	
	public static bcjdouble sumColumnTable(bcjtable table, bcjint col){
		bcjdouble result=new bcjdouble();
		bcjint row=new bcjint();
		bcjint nbLine=new bcjint();

		// The row count comes from the table, and cells are read through bcjtable.getCell.
		bcjint.set(nbLine,bcjtable.getLineCount(table));
		
		bcjint.set(row,new bcjint(0));
		while(bcjboolean.get(bcjint.cmplt(row,nbLine))){
			bcjdouble.set(result,bcjdouble.add(result,stringToDouble(bcjtable.getCell(table,row,col))));
			bcjint.inc(row);
		}
		return result;
	}
	
	public static bcjdouble sumLineTableau2dim(bcjstring[][] tab2dim, bcjint line){
		bcjdouble result=new bcjdouble();
		bcjint col=new bcjint();
		bcjint nbCol=new bcjint();

		// The width is taken from row 0, and only row line is summed.
		bcjint.set(nbCol,new bcjint(tab2dim[0].length));
		
		bcjint.set(col,new bcjint(0));
		while(bcjboolean.get(bcjint.cmplt(col,nbCol))){
			bcjdouble.set(result,bcjdouble.add(result,stringToDouble(tab2dim[bcjint.get(line)][bcjint.get(col)])));
			bcjint.inc(col);
		}
		return result;
	}
	
	public static bcjdouble sumLineTable(bcjtable table, bcjint line){
		bcjdouble result=new bcjdouble();
		bcjint col=new bcjint();
		bcjint nbCol=new bcjint();

		// Sums the cells of one line across all of the table's columns.
		bcjint.set(nbCol,bcjtable.getColumnCount(table));
		
		bcjint.set(col,new bcjint(0));
		while(bcjboolean.get(bcjint.cmplt(col,nbCol))){
			bcjdouble.set(result,bcjdouble.add(result,stringToDouble(bcjtable.getCell(table,line,col))));
			bcjint.inc(col);
		}
		return result;
	}
	
	public static void tt(bcjtable table,bcjint line){
		// Sets a new local bcjdouble from the line sum; nothing is returned.
		bcjdouble.set(new bcjdouble(),sumLineTable(table,line));
	}
	
	public static bcjstring[][] copyVisibleLines(bcjstring[][] tab2dim,bcjstring[][] filter,bcjint colHide,bcjint colPrint){
		bcjstring[][] result;
		bcjstring filters=new bcjstring();
		bcjint visibleLines=new bcjint();
		bcjint row=new bcjint();
		bcjint col=new bcjint();
		bcjint nbLine=new bcjint();
		bcjint nbCol=new bcjint();
		bcjint nbLineFilter=new bcjint();
		bcjint row2=new bcjint();

		bcjstring.set(filters,new bcjstring(","));
		bcjint.set(nbLineFilter,new bcjint(filter.length));		
	
		bcjint.set(visibleLines,new bcjint(0));		
		
		bcjint.set(row,new bcjint(0));
		while(bcjboolean.get(bcjint.cmplt(row,nbLineFilter))){
			// A filter row whose colHide cell is exactly "oui" adds its colPrint value, a row
			// number of tab2dim, to the list of rows to keep.
			if (bcjboolean.get(bcjstring.cmpeq(filter[bcjint.get(row)][bcjint.get(colHide)],new bcjstring("oui")))){
				// Each number is wrapped as ",n;". For filter values "2" and "0" the string
				// becomes ",2;,0;,", so ",1;" never matches inside ",12;".
				bcjstring.set(filters,bcjstring.add(bcjstring.add(filters,filter[bcjint.get(row)][bcjint.get(colPrint)]),new bcjstring(";,")));
				bcjint.set(visibleLines,bcjint.add(visibleLines,new bcjint(1)));
			}
			bcjint.inc(row);				
		}		
		
		bcjstring.println(filters);
		
		bcjint.set(nbLine,new bcjint(tab2dim.length));
		// The width comes from row 0, so an empty tab2dim throws here.
		bcjint.set(nbCol,new bcjint(tab2dim[0].length));
			
		// Sized by the number of matching filter rows. Duplicate or out-of-range numbers make it
		// larger than the rows copied, and the extra rows stay as created here.
		result = new bcjstring[bcjint.get(visibleLines)][bcjint.get(nbCol)];
		for(int i1 = 0; i1 < result.length; i1++){
			for(int i2 = 0; i2 < result[0].length; i2++){
				result[i1][i2] = new bcjstring();
			}
		}
		
		bcjint.set(row2,new bcjint(0));
		
		bcjint.set(row,new bcjint(0));
		while(bcjboolean.get(bcjint.cmplt(row,nbLine))){
			// Rows are kept in tab2dim order, not filter order, so ",2;,0;," copies row 0 and then
			// row 2.
			if (bcjboolean.get(bcjint.cmpne(bcjstring.indexOf(filters, bcjstring.add(bcjstring.add(new bcjstring(",") ,bcjsystem.itos(row)), new bcjstring(";"))), bcjint.neg(new bcjint(1))))){
				bcjint.set(col,new bcjint(0));
				while(bcjboolean.get(bcjint.cmplt(col,nbCol))){
					bcjstring.set(result[bcjint.get(row2)][bcjint.get(col)],tab2dim[bcjint.get(row)][bcjint.get(col)]);
					bcjint.inc(col);				
				}
				// Prints the first cell of each copied row to the console, after the filter string
				// printed above.
				bcjstring.println(result[bcjint.get(row2)][bcjint.get(new bcjint(0))]);
				bcjint.set(row2,bcjint.add(row2,new bcjint(1)));			
			}
			bcjint.inc(row);	
		}
		return result;
	}
}
